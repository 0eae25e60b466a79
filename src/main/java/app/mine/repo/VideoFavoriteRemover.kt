/*
 * Asks the server to remove a video from favorites by posting a JSON body with the video id and a
 * delFavorite action. It returns the parsed ResponseResult.
 */
package app.mine.repo

import androidx.collection.ArrayMap
import app.common.PolicyHolder
import app.common.util.JsonUtils
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

internal object VideoFavoriteRemover {

    // 取消收藏一个视频
    suspend fun remove(videoId: String, userId: String): ResponseResult<Any?> {
        val request = HttpRequest("https://api.vendor.example", "inner4/ilisten/video:doAction")
        // ArrayMap keeps this small two-entry map compact before it is serialized.
        val params: MutableMap<String, Any> = ArrayMap()
        params["video_id"] = videoId
        params["action"] = "delFavorite"
        request.body = JsonUtils.toJson(params)
        // Declares the body as UTF-8 JSON to match the serialized map.
        request.contentType = "application/json;charset=utf-8"
        request.policy = PolicyHolder.defaultPolicy
        val type = object : TypeToken<ResponseResult<String>>() {}.type
        return SuspendRequester.post(request, type)
    }
}
