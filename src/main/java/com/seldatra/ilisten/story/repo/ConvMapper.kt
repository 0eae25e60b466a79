package com.seldatra.ilisten.story.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.NewestListResult

/**
 * Newest content from the server, page by page.
 */
class ConvMapper {

    /**
     * One page of the newest [kind] content of the given [grade]s: at most [limit] entries from
     * [pageToken] on (the first page without one).
     */
    suspend fun fetchNewestList(
        kind: String,
        grade: List<String>,
        limit: Int,
        pageToken: String?
    ): ResponseResult<NewestListResult> {
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/content/newest")
        request.addParam("content_kind", kind)
        grade.forEach { request.addParam("grade", it) }
        request.addParam("limit", limit.toString())
        if (!pageToken.isNullOrEmpty()) {
            request.addParam("page_token", pageToken)
        }
        return HttpClient.get(request, object : TypeToken<ResponseResult<NewestListResult>>() {}.type)
    }
}
