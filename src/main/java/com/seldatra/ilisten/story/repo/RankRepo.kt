/*
 * Fetches the most played audios and videos with a suspending GET each, using the default request
 * policy; `size` goes out as the `limit` query value. The parsed ResponseResult goes back to the
 * caller unchanged.
 */
package com.seldatra.ilisten.story.repo

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.RankAudioListResult
import com.seldatra.ilisten.story.repo.api.result.RankVideoListResult

/**
 * The ranking lists the search page shows: the most played audios and videos.
 */
class RankRepo {

    suspend fun getRankAudios(size: Int): ResponseResult<RankAudioListResult> {
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/rank/audio").apply {
            putInt("limit", size)
            policy = PolicyHolder.defaultPolicy
        }
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // parse the nested result type.
        return SuspendRequester.get(request, object : TypeToken<ResponseResult<RankAudioListResult>>() {}.type)
    }

    suspend fun getRankVideos(size: Int): ResponseResult<RankVideoListResult> {
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/rank/video").apply {
            putInt("limit", size)
            policy = PolicyHolder.defaultPolicy
        }
        return SuspendRequester.get(request, object : TypeToken<ResponseResult<RankVideoListResult>>() {}.type)
    }
}
