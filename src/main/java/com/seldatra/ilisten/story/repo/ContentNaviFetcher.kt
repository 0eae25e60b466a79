package com.seldatra.ilisten.story.repo

import app.module.common.network.ApiRequest
import app.module.common.network.NetworkClient
import app.module.story.config.server.ServerConfig
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

suspend fun ContentNaviFetcher(): Any? {
    val host = ServerConfig.server().host()
    // The path is relative to the configured server host.
    val task = ApiRequest<ResponseResult<ContentNaviResult.DataBean>>(host, "inner4/ilisten/homepage/nav")
    task.commonParams = ServerConfig.commonParams()
    // The TypeToken keeps the full generic type so Gson can parse the nested DataBean.
    return NetworkClient.netClient.request(task, object : TypeToken<ResponseResult<ContentNaviResult.DataBean>>() {}.type)
}
