/*
 * Keeps one user's local conversation table in step with a token-paged remote list, as Paging's
 * RemoteMediator. REFRESH clears the token and fetches the first page, and APPEND sends the token
 * saved from the previous page. PREPEND ends at once, so the list only grows forward. The token
 * lives only in this instance, so a fresh instance's first APPEND asks for the first page.
 */
package com.seldatra.slip.repo.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.ConvEntity

@OptIn(ExperimentalPagingApi::class)
class ConvRemoteMediator(
    private val myUserId: String,
    private val pageSize: Int,
    private val api: SlipApi,
    private val db: SlipDB,
) : RemoteMediator<Int, ConvEntity>() {

    /**
     * Null means start from the first page; it is overwritten after every successful response,
     * even one without a list.
     */
    private var nextPageToken: String? = null

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ConvEntity>
    ): MediatorResult {
        return when (loadType) {
            LoadType.REFRESH -> {
                nextPageToken = null
                fetch(loadType, null)
            }
            LoadType.APPEND -> {
                fetch(loadType, nextPageToken)
            }
            LoadType.PREPEND -> {
                MediatorResult.Success(endOfPaginationReached = true)
            }
        }
    }

    private suspend fun fetch(loadType: LoadType, pageToken: String?): MediatorResult {
        val res = api.fetchConvs(pageToken, pageSize)
        if (!res.isSuccess()) {
            return MediatorResult.Error(Exception(res.message))
        }
        val page = res.data
        // Null when the response has no page or no list; DTOs the mapper turns into null are
        // dropped.
        val entities = page?.list?.mapNotNull { dto ->
            ConvMapper.toEntity(dto, myUserId)
        }

        // Only touch the local data when the response carried a list
        if (entities != null) {
            db.withTransaction {
                // Delete and insert share one transaction, so the refreshed list replaces the old
                // one in a single step.
                if (loadType == LoadType.REFRESH) {
                    db.slipDao.deleteConvs(myUserId)
                }
                db.slipDao.insertConvs(entities)
            }
        }
        nextPageToken = page?.pageToken
        // A null or empty token ends paging; for example, a last page sent with no token stops
        // further APPEND calls.
        return MediatorResult.Success(endOfPaginationReached = nextPageToken.isNullOrEmpty())
    }
}
