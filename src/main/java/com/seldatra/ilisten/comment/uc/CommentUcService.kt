package com.seldatra.ilisten.comment.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.ThumbModel
import paging.PagedResult

/**
 * The likes the user's comments received, loaded page by page into one list.
 */
class CommentUcService {
    private val list = PagedResult<ThumbModel>(20)

    /** Loads the first page again ([isReset]) or the next one; the list holds every page loaded. */
    suspend fun load(isReset: Boolean): Resource<PagedResult<ThumbModel>> {
        if (isReset) {
            list.clear()
        }
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/thumb/list")
            .addParam("page_token", list.token() ?: "")
            .addParam("limit", list.getLimit().toString())
        val rst: ResponseResult<ThumbPage> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ThumbPage>>() {}.type)
        if (!rst.isSuccess()) {
            return Resource.failed(rst.code, rst.message, list)
        }
        list.addPage(rst.data?.pageToken, rst.data?.list.orEmpty())
        return Resource.success(list)
    }

    class ThumbPage(
        @SerializedName("list") val list: List<ThumbModel>?,
        @SerializedName("page_token") val pageToken: String?
    )

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
