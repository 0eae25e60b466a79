/*
 * Runs the remote fetch of a ResourceRequest once and emits its AuthAudioListResult response into
 * a LiveData scope.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult
import app.repository.ResourceRequest

class AuthAudioListEmitter(
    private val action: ResourceRequest<*, AuthAudioListResult.DataBean>,
) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<AuthAudioListResult.DataBean>>) {
        // When there is no remote fetch, or it returns null, nothing is emitted.
        val request = action.remoteFetch ?: return
        val response = request()
        response?.let { scope.emit(it) }
    }
}
