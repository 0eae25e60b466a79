/*
 * Builds one ticket-list request from the chapter, the count needed, the validity filter, the page
 * number and the page token. It runs the request through HttpClient with a Gson type token for the
 * response envelope and wraps the outcome in a Resource.
 */
package com.seldatra.comic.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.comic.vo.TicketPage

/**
 * The comic tickets of the user, page by page; for a chapter only the tickets usable on it.
 */
class TicketRepository {
    suspend fun fetchTickets(
        chapterId: String,
        needCount: Int,
        validOnly: Boolean,
        page: Int,
        pageToken: String?
    ): Resource<TicketPage?> {
        // validOnly goes out as 1 or 0. A null pageToken is sent as an empty value, so the
        // page_token parameter is always present.
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/comic/tickets")
            .addParam("chapter_id", chapterId)
            .addParam("need_count", needCount.toString())
            .addParam("valid_only", if (validOnly) "1" else "0")
            .addParam("page", page.toString())
            .addParam("page_token", pageToken ?: "")
        val res: ResponseResult<TicketPage> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<TicketPage>>() {}.type)
        return if (res.isSuccess()) {
            Resource.success(res.data)
        } else {
            // On failure the body's data is still passed on with the code and message.
            Resource.failed(res.code, res.message, res.data)
        }
    }
}
