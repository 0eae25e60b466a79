package com.seldatra.ilisten.mine.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MessageResult

/**
 * The messages of the signed-in user's message centre, page by page.
 */
object MessageRepo {
    private const val HOST = "https://api.service.example"

    /** Loads page [page]; [pageToken] is the token the page before it gave (null for the first). */
    suspend fun loadMessageList(pageToken: String?, page: Int): ResponseResult<MessageResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/message/list")
            .addParam("page", page.toString())
        pageToken?.let { request.addParam("page_token", it) }
        return HttpClient.execute(request, object : TypeToken<ResponseResult<MessageResult>>() {}.type)
    }
}
