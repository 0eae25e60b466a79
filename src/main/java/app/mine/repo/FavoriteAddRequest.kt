/*
 * Posts an add-to-favorites request carrying the story id as audio_id, suspending until the reply
 * is parsed into a ResponseResult.
 */
package app.mine.repo

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

internal object FavoriteAddRequest {

    // 添加到收藏相关请求
    suspend fun send(storyId: String, userId: String): ResponseResult<Any?> {
        val request = HttpRequest("https://open.vendor.example", "inside/api/v1/inner/favorite")
        request.policy = PolicyHolder.defaultPolicy
        request.addParam("audio_id", storyId)
        // The anonymous subclass keeps the generic argument at runtime, which erasure would
        // otherwise drop.
        val type = object : TypeToken<ResponseResult<String>>() {}.type
        return SuspendRequester.post(request, type)
    }
}
