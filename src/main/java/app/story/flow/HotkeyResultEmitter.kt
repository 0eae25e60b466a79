/*
 * Passes the response data to the handler, waits for it to finish, then emits true into the
 * LiveData scope.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal class HotkeyResultEmitter(
    private val handler: (suspend (Any?) -> Any?)?,
    private val result: ResponseResult<*>,
) {
    suspend fun emit(scope: LiveDataScope<Boolean>) {
        handler!!.invoke(result.data)
        scope.emit(true)
    }
}
