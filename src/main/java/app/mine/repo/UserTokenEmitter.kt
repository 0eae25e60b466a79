/*
 * Runs the resource request's remote fetch and emits its result into the liveData scope.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

internal class UserTokenEmitter(
    private val action: ResourceRequest<*, UserTokenResult>
) {

    suspend fun emit(scope: LiveDataScope<ResponseResult<UserTokenResult>>) {
        // Nothing is emitted when there is no remote fetch or when the fetch returns null.
        val fetch = action.remoteFetch ?: return
        fetch()?.run {
            scope.emit(this)
        }
    }
}
