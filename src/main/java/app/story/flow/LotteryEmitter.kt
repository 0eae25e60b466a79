/*
 * Runs the lottery ResourceRequest's remote fetch once and emits its response into a LiveData
 * scope.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import app.repository.ResourceRequest

class LotteryEmitter(
    private val action: ResourceRequest<*, LotteryResult.Data>,
) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<LotteryResult.Data>>) {
        // When there is no remote fetch, or it returns null, the scope receives nothing.
        val request = action.remoteFetch ?: return
        val response = request()
        response?.let { scope.emit(it) }
    }
}
