/*
 * Mirrors one conversation's slips from a token-paged remote endpoint into the local table for
 * Paging. REFRESH fetches the first page with no token, PREPEND requests the page named by the
 * saved token, and APPEND ends at once. Each page is sorted by sortKey from largest to smallest.
 * It is stored in a transaction that, on refresh, may first wipe the conversation's stored rows.
 */
package com.seldatra.slip.repo.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.SlipEntity

@OptIn(ExperimentalPagingApi::class)
class SlipRemoteMediator(
    private val userId: String,
    private val convId: String,
    private val pageSize: Int,
    private val api: SlipApi,
    private val db: SlipDB,
) : RemoteMediator<Int, SlipEntity>() {

    /**
     * Null means the first page. It is kept as is when a response has no list, so the
     * end-of-paging check then reads the previous token.
     */
    private var pageToken: String? = null

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SlipEntity>
    ): MediatorResult {
        return when (loadType) {
            LoadType.REFRESH -> {
                pageToken = null
                fetch(loadType, null)
            }
            LoadType.PREPEND -> {
                fetch(loadType, pageToken)
            }
            LoadType.APPEND -> {
                // Ends immediately; slips arrive only through REFRESH and PREPEND.
                MediatorResult.Success(endOfPaginationReached = true)
            }
        }
    }

    /**
     * The parameter shadows the field, which is why the field is written and read as
     * this.pageToken below.
     */
    private suspend fun fetch(loadType: LoadType, pageToken: String?): MediatorResult {
        val res = api.fetchSlips(convId, pageToken, pageSize)
        if (!res.isSuccess()) {
            return MediatorResult.Error(Exception(res.message))
        }

        val page = res.data

        // Items without a slip are skipped. The descending sort puts the smallest sortKey last,
        // which the refresh check reads through lastOrNull.
        val entities = page?.list?.mapNotNull { dto ->
            SlipMapper.toEntity(dto.slip ?: return@mapNotNull null, userId, convId)
        }?.sortedWith(SortKeyComparator())

        // The stored page token only advances when the response carried a list
        if (entities != null) {
            db.withTransaction {
                val dao = db.slipDao
                if (loadType == LoadType.REFRESH) {
                    // 刷新时根据是否存在比后端最新的一页还旧的数据决定是否清理本会话的旧数据
                    val latest = dao.findLatest(userId, convId)
                    // Wipes this conversation's stored slips when even the newest of them sorts
                    // below the page's oldest, e.g. stored 70 against page keys 90..80. An empty
                    // page compares against 0.
                    if (latest != null && latest.sortKey < (entities.lastOrNull()?.sortKey ?: 0L)) {
                        // 清理本会话的旧数据
                        dao.deleteConvSlips(userId, convId)
                    }
                }
                // 插入新数据
                dao.insertSlips(entities)
            }

            this.pageToken = page.pageToken
        }

        return MediatorResult.Success(endOfPaginationReached = this.pageToken.isNullOrEmpty())
    }
}
