/*
 * Runs the request's remote fetch and emits its topic-content response; if no fetch is set or it
 * returns null, nothing is emitted.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.course.repo.api.result.TopicContentResult
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<ResponseResult<TopicContentResult>>.fetchTopicContent(action: ResourceRequest<TopicContentResult>) {
    val res = action.remoteFetch?.invoke() ?: return
    emit(res)
}
