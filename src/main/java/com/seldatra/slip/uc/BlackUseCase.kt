/*
 * Wraps the black list calls of BlackListApi into a Resource for callers. On a failure, each
 * Resource still carries a fallback value.
 */
package com.seldatra.slip.uc

import app.repository.Resource
import com.seldatra.slip.repo.remote.BlackListApi

/**
 * Whether a user is on the black list, and putting one on or off it.
 */
class BlackUseCase(private val api: BlackListApi = BlackListApi()) {

    /**
     * A success whose data is missing counts as not blocked, and a failure also carries false.
     */
    suspend fun checkBlack(userId: String): Resource<Boolean> {
        val res = api.checkBlack(userId)
        return if (res.isSuccess()) {
            Resource.success(res.data?.black == true)
        } else {
            Resource.failed(res.code, res.message, false)
        }
    }

    /**
     * On success the data repeats the requested state and is not read from the answer. On failure
     * it is the opposite, so callers keep the state they had before the call.
     */
    suspend fun setBlack(userId: String, toBlack: Boolean): Resource<Boolean> {
        val res = api.setBlack(userId, toBlack)
        return if (res.isSuccess()) {
            Resource.success(toBlack, res.message)
        } else {
            Resource.failed(res.code, res.message, !toBlack)
        }
    }
}
