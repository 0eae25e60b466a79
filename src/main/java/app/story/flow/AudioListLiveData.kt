/*
 * Runs the request's remote fetch and emits its result to a LiveData scope. It does nothing when
 * there is no fetch or the fetch returns null.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class AudioListLiveData(private val action: ResourceRequest<*, *>) {

    suspend fun emitTo(scope: LiveDataScope<ResponseResult<GetAudioListResult.DataBean>>) {
        val task = action.remoteFetch ?: return
        // The fetch result is cast without a generic check to the audio-list response type.
        val item: ResponseResult<GetAudioListResult.DataBean>? =
            task.invoke() as ResponseResult<GetAudioListResult.DataBean>?
        item?.let {
            scope.emit(it)
        }
    }
}
