/*
 * Sends one request carrying the e-book id to the e-book info path and returns the parsed
 * ResponseResult unwrapped. The caller checks success and data itself, and the class keeps no
 * state between calls.
 */
package com.seldatra.ebook.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ebook.repo.result.SimpleEBookInfoResult

/**
 * Server calls of the e-book detail.
 */
class EBookRepo {
    suspend fun fetchInfo(ebookId: String): ResponseResult<SimpleEBookInfoResult> {
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/ebook/info")
            .addParam("ebook_id", ebookId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SimpleEBookInfoResult>>() {}.type)
    }
}
