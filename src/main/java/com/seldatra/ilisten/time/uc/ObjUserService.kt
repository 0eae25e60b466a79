package com.seldatra.ilisten.time.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.ActionItem
import model.typeKey
import paging.PagedResult

/**
 * The users who did the action of one growth-record object, loaded page by page.
 */
class ObjUserService(private val objId: String, private val objType: Int) {
    private val pages = PagedResult<ActionItem>()

    /** The next fetch starts from the first page again. */
    fun refresh() {
        pages.reset()
    }

    /** Loads the next page; the answer holds every user loaded so far. */
    suspend fun fetch(): Resource<PagedResult<ActionItem>> {
        val request = HttpRequest(HOST, "inside/api/v1/time/obj/action/users")
            .addParam("obj_id", objId)
            .addParam("obj_type", typeKey(objType))
            .addParam("page_token", pages.pageToken ?: "")
            .addParam("limit", pages.limit.toString())
        val response: ResponseResult<UserPage> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<UserPage>>() {}.type)
        if (!response.isSuccess) {
            return Resource.failed(response.code, response.message, pages)
        }
        pages.addPage(response.data?.nextPageToken, response.data?.items ?: emptyList())
        return Resource.success(pages)
    }

    /** One page as the server sends it. */
    class UserPage(val items: List<ActionItem>?, val nextPageToken: String?)

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
