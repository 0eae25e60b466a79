package com.seldatra.slip.uc

import app.account.AccountManager
import com.seldatra.slip.model.ConvMeta
import com.seldatra.slip.model.SlipModel
import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.repo.remote.SlipMapper

/**
 * Stores slips received while the conversation is open. When none of them follows a stored slip
 * the list is reloaded from the first page, and the new page token is handed back.
 */
class NewSlipsUseCase(private val repo: SlipRepo) {
    suspend fun handle(
        convId: String,
        list: List<SlipModel>,
        convMeta: ConvMeta?,
        onPage: (reset: Boolean, nextPageToken: String?) -> Unit
    ) {
        val userId = AccountManager.currentUserId()
        val entities = list.mapNotNull { SlipMapper.toEntity(it, userId, convId) }
        if (entities.isEmpty()) return
        val latest = repo.db.slipDao.findLatest(userId, convId)
        if (latest == null) {
            val page = SlipUseCase(repo).loadSlipPage(convId, convMeta, null)
            onPage(true, page.data?.pageToken)
            return
        }
        repo.db.slipDao.insertSlips(entities)
        onPage(false, null)
    }
}
