/*
 * Sends one request carrying the d-book id to the d-book info path and returns the parsed
 * ResponseResult unwrapped. The caller checks success and data itself, and the class keeps no
 * state between calls.
 */
package com.seldatra.dbook.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.dbook.repo.result.SimpleDBookInfoResult

/**
 * Server calls of the d-book detail.
 */
class DBookApi {
    suspend fun getDBookInfo(dbookId: String): ResponseResult<SimpleDBookInfoResult> {
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/dbook/info")
            .addParam("dbook_id", dbookId)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<SimpleDBookInfoResult>>() {}.type)
    }
}
