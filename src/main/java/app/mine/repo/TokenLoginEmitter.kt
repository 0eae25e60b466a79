/*
 * Passes the response data to the handler, then emits true.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<Boolean>.emitLoginResult(result: ResponseResult<*>, handler: suspend (Any?) -> Unit) {
    // Observers receive true only after the suspending handler has finished.
    handler(result.data)
    emit(true)
}
