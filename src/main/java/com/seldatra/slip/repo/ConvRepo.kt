package com.seldatra.slip.repo

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.seldatra.slip.repo.local.ConvEntity
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.remote.ConvRemoteMediator
import com.seldatra.slip.repo.remote.SlipApi
import kotlinx.coroutines.flow.Flow

/**
 * The conversation list of a user: stored rows, filled from the server page by page.
 */
class ConvRepo(
    private val db: SlipDB = SlipStorage.db(),
    private val api: SlipApi = SlipApi(),
) {
    @OptIn(ExperimentalPagingApi::class)
    fun pagingConvEntities(userId: String): Flow<PagingData<ConvEntity>> =
        Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
            remoteMediator = ConvRemoteMediator(userId, PAGE_SIZE, api, db),
            pagingSourceFactory = { db.slipDao.pagingConvs(userId) }
        ).flow

    companion object {
        const val PAGE_SIZE = 20
    }
}
