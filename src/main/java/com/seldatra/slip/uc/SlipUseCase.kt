/*
 * Fetches a conversation's head and slip pages from the server and writes them into the repo's
 * database. The callers then read pages and tokens from the returned Resource.
 */
package com.seldatra.slip.uc

import app.repository.Resource
import com.seldatra.slip.model.ConvInfo
import com.seldatra.slip.model.ConvMeta
import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.repo.local.ConvEntity
import com.seldatra.slip.repo.remote.SlipMapper
import com.seldatra.slip.repo.remote.SlipPage
import app.account.AccountManager
import kotlinx.coroutines.flow.first

/**
 * Loads the head of a conversation and its slips page by page into storage.
 */
class SlipUseCase(private val repo: SlipRepo) {

    /**
     * Resolves the conversation (by id, or by the other user's id) and stores its head and meta.
     */
    suspend fun loadConvMeta(convId: String, convUserId: String): Resource<ConvInfo?> {
        val res = repo.api.fetchConv(convId, convUserId)
        val info = res.data
        // A failure still carries whatever info came back.
        if (!res.isSuccess()) {
            return Resource.failed(res.code, res.message, info)
        }
        val resolvedId = info?.convId
        // Nothing is stored unless the server returned a non-empty conversation id. Even then the
        // call succeeds and returns info.
        if (!resolvedId.isNullOrEmpty()) {
            val userId = AccountManager.currentUserId()
            val target = info.convMeta?.target
            if (target != null) {
                // The current row is read once so that the new row keeps its remind count, last
                // content and receive time. Only the name, avatar and head wear come from target,
                // and a missing row gives 0, null and 0.
                val current = repo.db.slipDao.observeConv(userId, resolvedId).first()
                repo.db.slipDao.insertConvs(
                    listOf(
                        ConvEntity(
                            userId, resolvedId, target.id, target.name, target.avatar, target.headWear,
                            current?.remindSize ?: 0, current?.lastContent, current?.lastReceivedAt ?: 0L
                        )
                    )
                )
            }
            // The meta is saved even when target is null and no head row was written.
            repo.saveMeta(userId, resolvedId, info.convMeta)
        }
        return Resource.success(info)
    }

    /**
     * Fetches the page after pageToken and stores its slips; data is the page.
     */
    suspend fun loadSlipPage(convId: String, convMeta: ConvMeta?, pageToken: String?): Resource<SlipPage?> {
        val res = repo.api.fetchSlips(convId, pageToken, SlipRepo.PAGE_SIZE)
        val page = res.data
        if (!res.isSuccess()) {
            return Resource.failed(res.code, res.message, page)
        }
        val userId = AccountManager.currentUserId()
        // Items whose slip is null, or which the mapper drops, are skipped.
        val entities = page?.list?.mapNotNull { item ->
            SlipMapper.toEntity(item.slip ?: return@mapNotNull null, userId, convId)
        }
        if (!entities.isNullOrEmpty()) {
            repo.db.slipDao.insertSlips(entities)
        }
        // The whole page is returned so that callers such as NewSlipsUseCase can take its
        // pageToken for the next load.
        return Resource.success(page)
    }
}
