/*
 * Runs the request's remote fetch and emits its result to a LiveData scope. It does nothing when
 * there is no fetch or the fetch returns null.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

class ContentNaviLiveData(private val action: ResourceRequest<*, *>) {

    suspend fun emitTo(scope: LiveDataScope<ResponseResult<ContentNaviResult.DataBean>>) {
        val task = action.remoteFetch ?: return
        val item: ResponseResult<ContentNaviResult.DataBean>? =
            task.invoke() as ResponseResult<ContentNaviResult.DataBean>?
        item?.let {
            scope.emit(it)
        }
    }
}
