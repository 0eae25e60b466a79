package com.seldatra.slip.uc

import app.repository.Resource
import com.seldatra.slip.repo.remote.SlipApi

/**
 * The slip state of the user as a number: the slips left, or the failure.
 */
class SlipCountUseCase(private val api: SlipApi = SlipApi()) {
    suspend fun getCount(): Resource<Int?> {
        val res = api.fetchState()
        return if (res.isSuccess()) {
            Resource.success(res.data?.count)
        } else {
            Resource.failed(res.code, res.message, null)
        }
    }
}
