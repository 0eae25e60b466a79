package com.seldatra.ilisten.mine.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.ComplexConfigResult

/**
 * Server call of the app's key/value configuration.
 */
class ConfigRemoteRepo {

    /** The entries of one key; a null key asks for all of them. */
    suspend fun fetchComplexConfig(key: String?): ResponseResult<ComplexConfigResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/config/complex").addParam("key", key ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ComplexConfigResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
