/*
 * Two independent calls on one HOST: reading the control settings for the caller named by from,
 * and switching personal recommendations on or off.
 */
package api

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.ControlInfoResult

/**
 * Server calls of the privacy screen: the parent's control settings and the personal
 * recommendation switch.
 */
class PrivacyApi {

    /**
     * The from value is sent exactly as given, without an empty fallback.
     */
    suspend fun controlInfo(from: String): ResponseResult<ControlInfoResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/control/info").addParam("from", from)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ControlInfoResult>>() {}.type)
    }

    /**
     * Open is sent as "1" or "0". The answer parses into ResponseResult<Any>, so its data is left
     * untyped and only its outcome fields are of use.
     */
    suspend fun setRecommend(open: Boolean): ResponseResult<Any> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/recommend/set")
            .addParam("open", if (open) "1" else "0")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<Any>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
