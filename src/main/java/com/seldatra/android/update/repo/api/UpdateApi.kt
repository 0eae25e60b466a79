package com.seldatra.android.update.repo.api

import app.common.PolicyHolder
import app.network.request.SuspendRequester
import app.support.OutlineSupport
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.android.update.repo.api.result.UpdateInfoResult

/**
 * The version check request: the preload service asked for its upgrade part, as the app's
 * upgrade check asks for it.
 */
object UpdateApi {
    suspend fun fetch(): ResponseResult<UpdateInfoResult.DataBean> {
        val request = OutlineSupport.buildRequest(
            "https://api.service.example",
            "inside/api/v1/inner/preload",
            "__by",
            "upgrade"
        )
        request.config = PolicyHolder.requestConfig
        return SuspendRequester.get(request, object : TypeToken<ResponseResult<UpdateInfoResult.DataBean>>() {}.type)
    }
}
