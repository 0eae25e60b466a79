/*
 * Builds a GET request for one page of audio entries and suspends until the requester returns the
 * parsed reply. The sort key comes from the route's "type" query parameter, and the page token
 * comes from its filter.
 */
package app.story.flow

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.network.request2.AudioListDetailTypeToken
import app.story.route.model.StoryRoute
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class AudioListFetcher(
    private val listParam: StoryRoute,
    private val showDmk: Boolean,
) : (suspend () -> ResponseResult<GetAudioListResult.DataBean>) {
    override suspend fun invoke(): ResponseResult<GetAudioListResult.DataBean> {
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/audio")
        request.addParam("sort_key", listParam.getQueryParam("type"))
        request.addParam("page_token", listParam.filter)
        // The fields listed here are what each entry asks for; exclude_fields is sent as null.
        request.addParam("include_fields", "id,audio_id,audio_name,audio_intro,audio_icon_original,vip_is_free,chapter_count")
        request.addParam("exclude_fields", null)
        request.addParam("show_dmk", showDmk.toString())
        // The page size is fixed at 16 entries per call.
        request.putInt("limit", 16)
        request.config = PolicyHolder.requestConfig
        // The type token supplies the generic reply type, so the body can be parsed into a
        // ResponseResult of DataBean.
        return SuspendRequester.get(
            request,
            AudioListDetailTypeToken().type
        )
    }
}
