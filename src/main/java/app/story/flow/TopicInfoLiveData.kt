/*
 * Runs the request's remote fetch and emits its result to a LiveData scope. It skips emitting when
 * there is no fetch or the fetch yields null.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

class TopicInfoLiveData(private val action: ResourceRequest<*, *>) {
    suspend fun emitTo(scope: LiveDataScope<ResponseResult<TopicInfoResult>>) {
        val task = action.remoteFetch ?: return
        val item: ResponseResult<TopicInfoResult>? =
            task.invoke() as ResponseResult<TopicInfoResult>?
        item?.let {
            scope.emit(it)
        }
    }
}
