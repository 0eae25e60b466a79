/*
 * Requests one page of the auth audio list through the suspending requester, using the page
 * state's token to pick the page.
 */
package app.story.flow

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult
import app.common.PolicyHolder
import app.network.request.SuspendRequester
import app.network.request2.StoryAudioApi
import app.story.route.model.PageState

class AuthAudioListRequest(
    private val authParm: PageState,
    private val showDmk: Boolean
) {

    suspend operator fun invoke(): ResponseResult<AuthAudioListResult.DataBean>? {
        // Each call asks for at most 16 entries with the default policy, and the response may be
        // null, so callers must check it before reading data.
        return StoryAudioApi.getAuthAudioList(
            requester = SuspendRequester,
            pageToken = this.authParm.token,
            showDmk = this.showDmk,
            limit = 16,
            policy = PolicyHolder.defaultPolicy
        )
    }
}
