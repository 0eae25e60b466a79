/*
 * Posts an addFavorite action for one video to the doAction endpoint and returns the parsed server
 * response.
 */
package app.mine.repo

import androidx.collection.ArrayMap
import app.common.PolicyHolder
import app.common.util.JsonUtils
import app.network.request.HttpRequest
import app.network.request.SuspendRequester as SingletonRequest
import app.network.request2.SimpleStringTypeToken
import com.seldatra.android.network.ResponseResult

suspend fun addFavorite(videoId: String, userId: String): ResponseResult<Any?> {
    return SingletonRequest.post(
        HttpRequest(
            "https://api.example", "inner4/ilisten/video:doAction"
        ).apply {
            // The body is a two-key JSON object, e.g. {"video_id":"v1","action":"addFavorite"},
            // sent with the UTF-8 JSON content type set below.
            body = JsonUtils.toJson(ArrayMap<String, String>().apply {
                put("video_id", videoId)
                put("action", "addFavorite")
            })
            contentType = "application/json;charset=utf-8"
            // Requests use the shared default policy from PolicyHolder.
            policy = PolicyHolder.defaultPolicy
        }, SimpleStringTypeToken().type
    )
}
