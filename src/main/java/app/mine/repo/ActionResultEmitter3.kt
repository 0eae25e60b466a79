/*
 * Emits the token result from a request's remote fetch into the LiveData scope.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

suspend fun LiveDataScope<ResponseResult<UserTokenResult>>.emitAction(action: ResourceRequest<*, UserTokenResult>) {
    action.remoteFetch?.let { rf ->
        (rf.invoke() ?: return@let)?.let {
            emit(it)
        }
    }
}
