package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult

/**
 * 执行 HTTP 事件，并且把结果返回
 * <br></br>
 * action: HTTP 处理函数
 */
suspend fun LiveDataScope<ResponseResult<Any>>.emitActionResult(action: ResourceRequest<*, Any>) {
    // Nothing is emitted when remoteFetch is null or returns null.
    action.remoteFetch?.invoke()?.let {
        emit(it)
    }
}
