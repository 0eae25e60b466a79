package com.seldatra.ilisten.mine.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.ContentCheckResult
import event.ActionResult

/**
 * Server check whether one content may be shown to the signed-in user's child (rated content).
 */
class ContentCheckRepository {

    suspend fun checkContent(contentType: String, contentId: String): ResponseResult<ContentCheckResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/content/check")
            .addParam("content_type", contentType)
            .addParam("content_id", contentId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ContentCheckResult>>() {}.type)
    }

    /** Sends a safety code to the account's bound mobile ("mobile") before the age switch changes. */
    suspend fun sendCode(userId: String, channel: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/safe_code/send")
            .addParam("uid", userId)
            .addParam("type", channel)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    /** Checks the safety code; a null user means the signed-in one. */
    suspend fun verifyCode(userId: String?, code: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/safe_code/verify")
            .addParam("code", code)
        if (userId != null) request.addParam("uid", userId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
