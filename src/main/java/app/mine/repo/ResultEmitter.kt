/*
 * Runs the request's remote fetch and emits its untyped response, emitting nothing when the fetch
 * is absent or returns null.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult

class ResultEmitter(private val action: ResourceRequest<*, Any>) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<Any>>) {
        val fetch = action.remoteFetch ?: return
        val result = fetch.invoke() ?: return

        scope.emit(result)
    }
}
