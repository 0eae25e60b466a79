/*
 * Builds the GET request for one page of a story's audio list, with the story id in the path, and
 * returns the parsed response as a ResponseResult of GetAudioListResult.DataBean.
 */
package app.story.flow

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.network.request2.AudioListPageTypeToken
import app.story.route.model.StoryRoute

class AudioListFetcher2(
    private val listParam: StoryRoute,
    private val showDmk: Boolean,
) {
    suspend operator fun invoke(): ResponseResult<GetAudioListResult.DataBean> {
        val storyId = listParam.storyId
        // The route's filter value is sent as the page_token parameter.
        val pageToken = listParam.filter
        val request = HttpRequest(
            "https://open.service.example",
            "inside/api/v1/inner/topic/$storyId/audio"
        )
        request.putString("page_token", pageToken)
        request.putString(
            "include_fields",
            "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,goods,audio_icon_original,in_status,vip_is_free,chapters,chapter_count"
        )
        request.putString("exclude_fields", null)
        request.putString("show_dmk", showDmk.toString())
        // Each request asks for at most 16 items.
        request.putInt("limit", 16)
        request.policy = PolicyHolder.defaultPolicy
        // The type from AudioListPageTypeToken tells the requester what to parse the body into.
        return SuspendRequester.get(request, AudioListPageTypeToken().type)
    }
}
