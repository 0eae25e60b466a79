/*
 * Runs the request's remote fetch and emits its member info response into a LiveData builder
 * scope, emitting nothing if no fetch is set or it returns null.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

class MemberInfoEmitter(private val action: ResourceRequest<*, MemberInfoResult.DataBean>) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<MemberInfoResult.DataBean>>) {
        val fetch = action.remoteFetch ?: return
        val result = fetch.invoke() ?: return

        scope.emit(result)
    }
}
