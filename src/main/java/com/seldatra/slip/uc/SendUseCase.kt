/*
 * Sends text through the repo's SlipApi and saves the slip from the answer, so the stored list
 * shows it without waiting for a reload.
 */
package com.seldatra.slip.uc

import app.account.AccountManager
import app.repository.Resource
import com.seldatra.slip.model.ConvMeta
import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.repo.remote.SlipMapper

/**
 * Sends a slip and stores the slip the server answers with.
 */
class SendUseCase(private val repo: SlipRepo) {
    suspend fun send(convId: String, text: String, convMeta: ConvMeta?): Resource<Boolean> {
        val res = repo.api.send(convId, text)
        // On failure it returns early, and nothing is stored.
        if (!res.isSuccess()) {
            return Resource.failed(res.code, res.message, false)
        }
        // The mapper drops a slip with no id or sender, so a success can still leave storage
        // unchanged.
        val entity = res.data?.let { SlipMapper.toEntity(it, AccountManager.currentUserId(), convId) }
        if (entity != null) {
            repo.db.slipDao.insertSlips(listOf(entity))
        }
        return Resource.success(true, res.message)
    }
}
