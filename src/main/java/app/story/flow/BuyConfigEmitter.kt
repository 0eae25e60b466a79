/*
 * Runs the request's remote fetch and emits its result into this LiveData scope.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.BuyConfigResult

internal suspend fun LiveDataScope<ResponseResult<BuyConfigResult>>.emitBuyConfig(
    action: ResourceRequest<*, BuyConfigResult>,
) {
    // A null remoteFetch makes the function return early, so nothing is emitted.
    emit(action.remoteFetch?.let { it() } ?: return)
}
