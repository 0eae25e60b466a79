/*
 * Builds the control-info request with the shared request configuration and sends it through
 * ApiClient, asking for the reply to be parsed as a ResponseResult of ControlInfoResult.
 */
package com.seldatra.ilisten.mine.repo

import app.base.core.request.ApiClient
import app.base.core.request.ApiRequest
import app.base.main.config.ApiSettings
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.ControlInfoResult

suspend fun fetchControlInfo(): Any? {
    val request = ApiRequest(
        "https://api.appserver.example",
        "inner4/ilisten/control:info"
    )
    request.config = ApiSettings.requestConfig
    // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain class
    // literal would lose to erasure.
    return ApiClient.request(
        request,
        object : TypeToken<ResponseResult<ControlInfoResult>>() {}.type
    )
}
