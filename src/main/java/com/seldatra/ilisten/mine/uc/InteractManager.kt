package com.seldatra.ilisten.mine.uc

import app.account.AccountManager
import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * The interactions (likes, comments, follows) other users made on the signed-in user's content.
 */
class InteractManager {

    /** Tells the server the user has seen the interactions up to now, so they count as read. */
    suspend fun updateLastTime(): Boolean {
        if (!AccountManager.isLogin()) return false
        val request = HttpRequest(HOST, "inside/api/v1/inner/interact/last_time")
            .addParam("last_time", (System.currentTimeMillis() / 1000).toString())
        val result: ResponseResult<Any> = HttpClient.execute(request, object : TypeToken<ResponseResult<Any>>() {}.type)
        return result.isSuccess
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
