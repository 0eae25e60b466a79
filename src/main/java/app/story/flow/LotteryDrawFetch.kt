/*
 * Requests the draw number for one lottery id through the suspending requester with the default
 * policy, returning the response or null.
 */
package app.story.flow

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import app.common.PolicyHolder
import app.network.request.SuspendRequester
import app.network.request2.StoryAudioApi

class LotteryDrawFetch(
    private val lotteryId: Int
) {

    suspend operator fun invoke(): ResponseResult<LotteryResult.Data>? {
        return StoryAudioApi.lotteryDrawNumber(
            SuspendRequester, this.lotteryId, PolicyHolder.defaultPolicy
        )
    }
}
