package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.ShareResponseWrapper

/** Calls of the user centre: a user's profile and the rule texts it shows. */
class UserCenterClient {

    /** The profile of [userId]; [type] names the page asking for it (e.g. "infoEdit"). */
    suspend fun fetchProfile(userId: String, type: String?): Resource<ShareResponseWrapper> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/profile")
            .addParam("uid", userId)
        if (type != null) request.addParam("type", type)
        val r: ResponseResult<ShareResponseWrapper> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ShareResponseWrapper>>() {}.type)
        return if (r.isSuccess) Resource.success(r.data) else Resource.failed(r.code, r.message, r.data)
    }

    /** One rule text of the config group [group], e.g. the nickname change rule. */
    suspend fun fetchRule(group: String, key: String): ResponseResult<String> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/config/rule")
            .addParam("group", group)
            .addParam("key", key)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<String>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
