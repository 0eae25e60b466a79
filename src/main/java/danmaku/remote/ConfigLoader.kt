/*
 * Builds a request for the danmaku config path with the shared default policy and returns what
 * SuspendRequester.get yields, passing a type token so the response parses as ResponseResult of
 * DmkConfig.
 */
package danmaku.remote

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester

class ConfigLoader {
    suspend fun load(): ResponseResult<DmkConfig> {
        val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/danmaku/config")
        request.policy = PolicyHolder.defaultPolicy
        return SuspendRequester.get(request, ConfigRequestHolder.ConfigResultType().type)
    }
}
