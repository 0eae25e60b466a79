/*
 * Runs a request's remote fetch inside a LiveData builder and emits the response as a
 * search-audio-list result.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult

suspend fun LiveDataScope<ResponseResult<SearchAudioListResult.DataBean>>.emitSearchAudioList(it: ResourceRequest<*, *>) {
    // Returns without emitting when remoteFetch is missing or yields null.
    val networkResult = it.remoteFetch?.invoke() ?: return
    emit(networkResult as ResponseResult<SearchAudioListResult.DataBean>)
}
