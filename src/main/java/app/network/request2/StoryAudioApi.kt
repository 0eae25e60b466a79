/*
 * Builds requests for the story audio endpoints and sends them through a SuspendRequester get
 * call, which returns a parsed ResponseResult. Each method makes a new HttpRequest on the same
 * host, adds its query parameters, sets an interceptor policy and passes a TypeToken's Type so the
 * generic result survives erasure. fetchStoryAudio calls the static SuspendRequester.get with
 * defaultPolicy. The other two methods take the requester and the policy from their caller.
 */
package app.network.request2

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.RequestInterceptor
import app.network.request.SuspendRequester
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import com.seldatra.ilisten.story.repo.api.result.StoryResult

object StoryAudioApi : PolicyHolder() {

    suspend fun fetchStoryAudio(
        aid: String,
        audioQuality: Int,
        includeFields: String,
        showDmk: Boolean
    ): ResponseResult<StoryResult> {
        // The audio id is joined straight onto the path, so aid "42" gives
        // inside/api/v1/inner/audio/42.
        val request = HttpRequest(
            "https://open.example",
            "inside/api/v1/inner/audio/" + aid
        )

        request.putInt("audio_quality", audioQuality)
        // An empty includeFields maps to null, so include_fields is left off rather than sent
        // blank.
        val inc: String? = when {
            includeFields.isEmpty() -> null
            else -> includeFields
        }
        if (inc != null) {
            request.putString(
                "include_fields",
                includeFields
            )
        }
        // showDmk goes out as the text "true" or "false".
        request.putString("show_dmk", showDmk.toString())

        request.policy = defaultPolicy

        return SuspendRequester.get(request, StoryResultTypeToken().type)

    }

    /**
     * How many lottery draws the user has had and may have.
     */
    suspend fun lotteryDrawNumber(
        requester: SuspendRequester,
        lotteryId: Int,
        policy: RequestInterceptor
    ): ResponseResult<LotteryResult.Data> {
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/lottery/" + lotteryId)
        request.policy = policy
        return requester.get(request, LotteryTypeToken().type)
    }

    /**
     * One page of the audios the user has rights to, from pageToken on.
     */
    suspend fun getAuthAudioList(
        requester: SuspendRequester,
        pageToken: String?,
        showDmk: Boolean,
        limit: Int,
        policy: RequestInterceptor
    ): ResponseResult<AuthAudioListResult.DataBean> {
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/audio/auth")
        // pageToken may be null here; how a null value is sent is left to HttpRequest.addParam.
        request.addParam("page_token", pageToken)
        request.putString("show_dmk", showDmk.toString())
        request.putInt("limit", limit)
        request.policy = policy
        return requester.get(request, AuthAudioListTypeToken().type)
    }

    /**
     * Private token for ResponseResult<StoryResult>, used only by fetchStoryAudio.
     */
    private class StoryResultTypeToken :
        TypeToken<ResponseResult<StoryResult>>()

}
