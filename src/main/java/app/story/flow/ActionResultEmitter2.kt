/*
 * Runs the request's remote fetch, if one is set, inside a LiveData builder and emits its result;
 * a missing fetch or a null result emits nothing, so observers get no new value.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import app.repository.ResourceRequest

class ActionResultEmitter2(
    private val action: ResourceRequest<*, PanelContentResult.DataBean>
) {

    suspend operator fun invoke(scope: LiveDataScope<ResponseResult<PanelContentResult.DataBean>>) {
        val requestLive = this.action.remoteFetch
        val result = requestLive?.invoke()
        if (result != null) {
            scope.emit(result)
        }
    }
}
