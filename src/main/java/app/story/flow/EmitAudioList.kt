/*
 * Runs a request's remote fetch inside a LiveData builder and emits the response as an audio-list
 * result.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

suspend fun LiveDataScope<ResponseResult<GetAudioListResult.DataBean>>.emitAudioList(it: ResourceRequest<*, *>) {
    // Nothing is emitted when remoteFetch is absent or returns null.
    val networkResult = it.remoteFetch?.invoke() ?: return
    emit(networkResult as ResponseResult<GetAudioListResult.DataBean>)
}
