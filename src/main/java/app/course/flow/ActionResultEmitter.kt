/*
 * Emits the remote fetch result of a request into a LiveData builder scope.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.course.repo.api.result.VideoListResult
import com.seldatra.android.network.ResponseResult

class ActionResultEmitter(
    private val action: ResourceRequest<*, VideoListResult>
) {

    suspend fun LiveDataScope<ResponseResult<VideoListResult>>.emitActionResult() {
        // A missing fetch or a null result returns early, so observers receive no value.
        val remoteFetch = action.remoteFetch ?: return
        val result = remoteFetch() ?: return
        emit(result)
    }
}
