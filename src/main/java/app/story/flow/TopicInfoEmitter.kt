/*
 * Passes a topic-info response's data to the handler, then emits true to signal that it is done.
 * The handler's return value is discarded.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

class TopicInfoEmitter(
    private val handler: (suspend (TopicInfoResult?) -> ResponseResult<TopicInfoResult>?)?,
    private val response: ResponseResult<TopicInfoResult>,
) {
    suspend fun emitTo(scope: LiveDataScope<Boolean>) {
        // 先生效新的状态数据
        handler!!(response.data)
        // 然后通知请求端更新完成
        scope.emit(true)
    }
}
