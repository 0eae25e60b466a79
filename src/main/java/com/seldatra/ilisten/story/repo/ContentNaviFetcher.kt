package com.seldatra.ilisten.story.repo

import app.common.PolicyHolder
import app.network.request.HttpRequest as ApiRequest
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

suspend fun ContentNaviFetcher(position: String): ResponseResult<ContentNaviResult.DataBean> {
    val host = "https://open.example"
    // The path is relative to the configured server host; the position picks the main tab's navigation.
    val task = ApiRequest(host, "inner4/ilisten/homepage/nav")
    task.addParam("position", position)
    task.policy = PolicyHolder.defaultPolicy
    // The TypeToken keeps the full generic type so Gson can parse the nested DataBean.
    return SuspendRequester.get(task, object : TypeToken<ResponseResult<ContentNaviResult.DataBean>>() {}.type)
}
