/*
 * Runs the given action on the response's data, then emits true once that suspending action has
 * returned.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

/**
 * 处理本地操作数据，并在操作结果返回时更新本地数据<br></br>
 * action:执行本地数据操作的处理器
 */
suspend fun LiveDataScope<Boolean>.emitFavoriteResult(
    result: ResponseResult<Any>,
    action: suspend (Any?) -> Unit
) {
    action(result.data)
    emit(true)
}
