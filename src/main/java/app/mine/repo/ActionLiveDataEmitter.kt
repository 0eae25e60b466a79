/*
 * Runs the request's remote fetch and emits its response into a LiveData builder scope.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.repository.ResourceRequest

//请求远程数据并发送结果
class ActionLiveDataEmitter(private val action: ResourceRequest<*, MemberInfoResult.DataBean>) {
    //数据发送
    @Suppress("UNCHECKED_CAST")
    suspend fun LiveDataScope<ResponseResult<MemberInfoResult.DataBean>>.emitAction() {
        // A missing fetch or a null response returns early, so nothing is emitted.
        val result = action.remoteFetch?.invoke() as ResponseResult<MemberInfoResult.DataBean>? ?: return
        emit(result)
    }
}
