/*
 * Builds a request for the preload endpoint, applies the app's default request config, and
 * suspends until SuspendRequester.get returns the typed result.
 */
package app.splash.preload

import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.network.types.AppDefaults
import app.network.types.PreloadBeanTypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult

/**
 * 从服务端请求预加载配置。
 */
internal suspend fun fetchPreload(): ResponseResult<PreloadBeanResult.DataBean> {
    val request = HttpRequest("https://open.example", "inside/api/v1/inner/preload")
    request.config = AppDefaults.requestConfig
    return SuspendRequester.get(request, PreloadBeanTypeToken().type)
}
