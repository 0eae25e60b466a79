/*
 * Runs an action's remote fetch inside a LiveData builder and emits its result.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult

internal suspend fun LiveDataScope<ResponseResult<Void>>.ActionResultEmitter4(action: ResourceRequest<*, Void>) {
    val request = action.remoteFetch ?: return
    val result = request()
    // A null result emits nothing.
    if (result != null) {
        emit(result)
    }
}
