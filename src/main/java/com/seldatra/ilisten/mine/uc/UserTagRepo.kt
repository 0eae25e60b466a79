package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTagRroupResult
import event.ActionResult
import model.TagGroup
import model.UserTag

/**
 * User tags of the user centre: the tag groups, the tags of one group, a user's chosen tags and
 * saving the chosen tags.
 */
class UserTagRepo {

    /** The tag groups (tabs of the tag editor). */
    suspend fun fetchTagGroups(): Resource<List<TagGroup>> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/tag/groups")
        return toResource(HttpClient.execute(request, object : TypeToken<ResponseResult<List<TagGroup>>>() {}.type))
    }

    /** One page of the tags of a group. */
    suspend fun fetchUserTags(pageToken: String?, limit: Int, groupId: String): ResponseResult<UserTagRroupResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/tag/list")
            .addParam("group_id", groupId)
            .putInt("limit", limit)
        if (pageToken != null) request.addParam("page_token", pageToken)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<UserTagRroupResult>>() {}.type)
    }

    /** The signed-in user's chosen tags. */
    suspend fun fetchSelectedTags(pageToken: String?, limit: Int): Resource<List<UserTag>> =
        fetchTags(pageToken, limit, null)

    /** The chosen tags of a user; a null user means the signed-in one. */
    suspend fun fetchTags(pageToken: String?, limit: Int, userId: String?): Resource<List<UserTag>> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/tag/selected")
            .putInt("limit", limit)
        if (pageToken != null) request.addParam("page_token", pageToken)
        if (userId != null) request.addParam("uid", userId)
        return toResource(HttpClient.execute(request, object : TypeToken<ResponseResult<List<UserTag>>>() {}.type))
    }

    /** Saves the chosen tags (by name) of the signed-in user. */
    suspend fun saveTags(tags: List<String>): Resource<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/tag/save")
            .addParam("tags", Gson().toJson(tags))
        return toResource(HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type))
    }

    private fun <T> toResource(r: ResponseResult<T>): Resource<T> =
        if (r.isSuccess) Resource.success(r.data) else Resource.failed(r.code, r.message, r.data)

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
