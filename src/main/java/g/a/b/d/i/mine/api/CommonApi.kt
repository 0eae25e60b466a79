/*
 * Builds requests for the favorite endpoint and runs them through SuspendRequester, so each call
 * suspends until the response is parsed into ResponseResult. The list call uses GET with paging
 * parameters, and the add call POSTs the audio id to the same path.
 */
package g.a.b.d.i.mine.api

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult

/**
 * The favorite calls; request settings come from PolicyHolder.
 */
object CommonApi : PolicyHolder() {

    /** 收藏的音频, one page. */
    suspend fun favoriteAudioList(
        limit: Int,
        pageToken: String?,
        showDmk: Boolean
    ): ResponseResult<FavoriteAudioListResult.DataBean> {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/favorite")
        req.policy = defaultPolicy
        req.addParam("limit", limit.toString())
        req.addParam("page_token", pageToken)
        req.addParam("show_dmk", showDmk.toString())
        // The token carries the full generic type, so Gson can build the DataBean despite erasure.
        return SuspendRequester.get(req, FavoriteAudioListTypeToken().type)
    }

    /** Adds a story to the favorites. */
    suspend fun favoriteCall(storyId: String): ResponseResult<Void?> {
        val req = HttpRequest("https://api.service.example", "inside/api/v1/inner/favorite")
        req.policy = defaultPolicy
        req.addParam("audio_id", storyId)
        // Parsed as ResponseResult<Void>, so only status, code and message reach the caller.
        return SuspendRequester.post(req, VoidResultAltTypeToken().type)
    }
}
