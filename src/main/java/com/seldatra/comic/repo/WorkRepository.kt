/*
 * Fetches the reading progress in one work: fetchWorkAction sends the content id and type and
 * returns the parsed WorkDetail.
 */
package com.seldatra.comic.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls about the user's progress in a work.
 */
class WorkRepository {
    suspend fun fetchWorkAction(contentId: String, contentType: String): ResponseResult<WorkDetail> {
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/work/action")
            .addParam("content_id", contentId)
            .addParam("content_type", contentType)
        // The anonymous TypeToken keeps ResponseResult<WorkDetail> as a full generic type at
        // runtime, which a class literal would lose to erasure.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<WorkDetail>>() {}.type)
    }
}
