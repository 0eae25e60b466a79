/*
 * Builds a request for one page of a story category's audio list, then suspends until the response
 * arrives and is parsed into an audio-list result.
 */
package app.story.flow

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.story.route.model.StoryRoute
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

suspend fun fetchAudioList(listParam: StoryRoute, showDmk: Boolean): ResponseResult<GetAudioListResult.DataBean> {
    // The storyId in the path selects the category.
    val request = HttpRequest("https://api.example", "inside/api/v1/inner/category/${listParam.storyId}/audio")
    // The route's filter value is sent as the page token.
    request.addParam("page_token", listParam.filter)
    request.addParam(
        "include_fields",
        "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,audio_icon_original,in_status,vip_is_free,chapters,chapter_count"
    )
    request.addParam("exclude_fields", null)
    request.addParam("show_dmk", showDmk.toString())
    // Each request asks for 16 items.
    request.putInt("limit", 16)
    request.options = PolicyHolder.requestOptions
    // The anonymous TypeToken subclass keeps the nested generic type, so the parser can build the
    // DataBean inside the result.
    val type = object : TypeToken<ResponseResult<GetAudioListResult.DataBean>>() {}.type
    return SuspendRequester.get(request, type)
}
