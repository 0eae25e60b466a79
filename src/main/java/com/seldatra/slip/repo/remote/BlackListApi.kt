package com.seldatra.slip.repo.remote

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls of the user black list.
 */
class BlackListApi {

    suspend fun fetchBlackList(pageSize: Int, pageToken: String?): ResponseResult<BlackListResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/black/list")
            .addParam("page_size", pageSize.toString())
            .addParam("page_token", pageToken ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BlackListResult>>() {}.type)
    }

    suspend fun setBlack(targetUserId: String, black: Boolean): ResponseResult<BlackListActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/black/set")
            .addParam("target_uid", targetUserId)
            .addParam("black", if (black) "1" else "0")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BlackListActionResult>>() {}.type)
    }

    suspend fun checkBlack(targetUserId: String): ResponseResult<BlackListActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/black/check")
            .addParam("target_uid", targetUserId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BlackListActionResult>>() {}.type)
    }

    /** Whether the user is on the black list; the result carries the server's answer. */
    suspend fun check(targetUserId: String?): Resource<Boolean> {
        val r = checkBlack(targetUserId ?: "")
        return if (r.isSuccess) Resource.success(r.data?.black == true) else Resource.failed(r.code, r.message, false)
    }

    /** Puts the user on the black list or takes him off; the data is the server's result code. */
    suspend fun update(targetUserId: String?, black: Boolean): Resource<Int> {
        val r = setBlack(targetUserId ?: "", black)
        return if (r.isSuccess) Resource.success(r.data?.result ?: -1) else Resource.failed(r.code, r.message, -1)
    }

    /** Whether the signed-in user can keep a black list (blocking needs an account). */
    fun isBlackListed(): Boolean = app.account.AccountManager.isLoggedIn()

    companion object {
        private const val HOST = "https://open.service.example"
    }
}
