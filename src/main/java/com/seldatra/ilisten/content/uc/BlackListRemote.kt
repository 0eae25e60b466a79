/*
 * Posts one blacklist entry for the user and wraps the server's answer in a [Resource], keeping
 * the answer's data on failure too.
 */
package com.seldatra.ilisten.content.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import event.ActionResult

/**
 * Server call of the content blacklist: hides a content item (or its whole series) for the user,
 * with the reasons chosen and typed.
 */
class BlackListRemote {

    suspend fun submitBlacklist(
        contentId: String,
        contentType: String,
        tagReasons: Array<String>,
        otherReason: String?,
        isSeries: Boolean
    ): Resource<ActionResult> {
        // is_series goes as "1" or "0", and a missing typed reason as an empty string.
        val request = HttpRequest(HOST, "inside/api/v1/inner/content/black/add")
            .addParam("content_id", contentId)
            .addParam("content_type", contentType)
            .addParam("is_series", if (isSeries) "1" else "0")
            .addParam("other_reason", otherReason ?: "")
        // Each chosen reason is a separate parameter under the same name; an empty array sends
        // none.
        tagReasons.forEach { request.addParam("reasons", it) }
        val response: ResponseResult<ActionResult> =
            HttpClient.post(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
        // Failure keeps the code, the message and any data the server sent.
        return if (response.isSuccess) Resource.success(response.data)
        else Resource.failed(response.code, response.message, response.data)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
