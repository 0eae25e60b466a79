package com.seldatra.slip.repo.remote

import com.seldatra.android.network.ResponseResult

/**
 * Remote lookups of the slip feature that need no local storage.
 */
class SlipRemoteRepo(private val api: SlipApi = SlipApi()) {

    suspend fun getSlipInfo(slip: String?): ResponseResult<Int> = api.fetchSlipInfo(slip)

    suspend fun getSlipSwitcher(userId: String): ResponseResult<SlipSwitcher> = api.fetchSwitcher(userId)
}
