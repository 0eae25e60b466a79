/*
 * Fetches the danmaku configuration from the backend, attaching the base API headers and parsing
 * the body through Gson.
 */
package com.seldatra.ilisten.danmaku.repository.remote

import api.BaseApi

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.HttpRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

class DanmakuApi : BaseApi() {

    suspend fun loadConfig(): ResponseResult<DmkConfig> {
        val page = HttpRequest(getPage("inside/api/v1/inner/danmaku/config"))
        page.setHeaders(addHeaders())

        // The anonymous TypeToken subclass keeps the generic ResponseResult<DmkConfig> type that
        // erasure would otherwise lose.
        val type = object : TypeToken<ResponseResult<DmkConfig>>() {}.type
        return HttpClient.execute(page, type)
    }

}
