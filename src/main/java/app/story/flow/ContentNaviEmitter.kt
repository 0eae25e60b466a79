/*
 * Passes a content-navigation response's data to the handler, then emits true to signal that it is
 * done. The handler's return value is discarded.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

class ContentNaviEmitter(
    private val handler: (suspend (ContentNaviResult.DataBean?) -> ResponseResult<ContentNaviResult.DataBean>?)?,
    private val response: ResponseResult<ContentNaviResult.DataBean>,
) {
    suspend fun emitTo(scope: LiveDataScope<Boolean>) {
        // 先生效新的状态数据
        handler!!(response.data)
        // 然后通知请求端更新完成
        scope.emit(true)
    }
}
