/*
 * Builds one audio search request from the keyword, page token and show_dmk flag, then awaits it
 * through SuspendRequester and returns the response wrapper.
 */
package app.story.flow

import app.common.PolicyHolder
import app.network.request.HttpRequest as ApiRequest
import app.network.request.SuspendRequester
import app.network.request2.SearchAudioListTypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult

internal class SearchAudioRequest(
    private val keyword: String,
    private val pageToken: String,
    private val showDmk: Boolean,
) {
    suspend fun load(): ResponseResult<SearchAudioListResult.DataBean> {
        val request = ApiRequest("https://open.api.example", "inside/api/v1/inner/search/audio").apply {
            addParam("keyword", keyword)
            addParam("page_token", pageToken)
            // Limits the returned audio fields to this list, which covers every audio field
            // SearchResultMapper reads.
            addParam(
                "include_fields",
                "audio.id,audio.audio_id,audio.audio_name,audio.audio_intro,audio.audio_icon_original,audio.vip_is_free,audio.chapter_count",
            )
            addParam("exclude_fields", null)
            addParam("show_dmk", showDmk.toString())
            // Asks for up to 16 results per page.
            putInt("limit", 16)
            policy = PolicyHolder.defaultPolicy
        }
        // The type token carries the generic result type so the body parses into the search data
        // bean.
        return SuspendRequester.get(request, SearchAudioListTypeToken().type)
    }
}
