package com.seldatra.slip.uc

import app.repository.Resource
import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.repo.remote.SlipPage

/**
 * Loads the first (or the given) page of a conversation's slips into storage.
 */
class ConvLoadUseCase(private val repo: SlipRepo) {
    suspend fun load(convId: String, pageToken: String?): Resource<SlipPage?> =
        SlipUseCase(repo).loadSlipPage(convId, null, pageToken)
}
