/*
 * Runs a request's remote fetch in a LiveData builder scope and emits its result.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult

class ActionResultEmitter(
    private val action: ResourceRequest<*, Any>
) {
    suspend operator fun invoke(emit: LiveDataScope<ResponseResult<Any>>) {
        // A missing fetch or a null result returns early and emits nothing.
        val remoteFetch = action.remoteFetch ?: return
        val result = remoteFetch.invoke() ?: return
        emit.emit(result)
    }
}
