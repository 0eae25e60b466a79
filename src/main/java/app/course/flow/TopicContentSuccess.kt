/*
 * Passes a topic-content response's data to the request's saveResult callback, which must already
 * be set, then emits true once saving has returned.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.course.repo.api.result.TopicContentResult
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<Boolean>.topicContentSuccess(
    action: ResourceRequest<TopicContentResult>,
    result: ResponseResult<TopicContentResult>
) {
    action.saveResult!!(result.getData())
    emit(true)
}
