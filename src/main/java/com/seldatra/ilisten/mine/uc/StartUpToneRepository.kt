/*
 * Both calls hand back the raw ResponseResult without wrapping it in a Resource, so callers check
 * isSuccess themselves.
 */
package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.StartUpToneResult

/**
 * Server calls of the start-up tone: the tone the user chose and whether it plays at start.
 */
class StartUpToneRepository {

    /**
     * The request carries no parameters of its own, not even a user id.
     */
    suspend fun fetchStartUpTone(): ResponseResult<StartUpToneResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/launch_audio")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<StartUpToneResult>>() {}.type)
    }

    suspend fun updateStartUpTone(open: Boolean, url: String, id: String?): ResponseResult<Any> {
        // The switch is sent as the string "1" or "0", and a null id is sent as an empty string,
        // so the id parameter is always present.
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/launch_audio/set")
            .addParam("open_launch_audio", if (open) "1" else "0")
            .addParam("play_url", url)
            .addParam("id", id ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<Any>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
