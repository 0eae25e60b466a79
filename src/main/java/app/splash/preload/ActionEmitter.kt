/*
 * Emits the result of a request's remote fetch into a LiveData scope. Nothing is emitted when the
 * request has no remote fetch or the fetch returns null.
 */
package app.splash.preload

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult

internal suspend fun LiveDataScope<ResponseResult<PreloadBeanResult.DataBean>>.emitAction(action: ResourceRequest<PreloadBeanResult.DataBean, PreloadBeanResult.DataBean>) {
    val fetch = action.remoteFetch ?: return
    val remoteState = fetch.invoke()
    if (remoteState != null) {
        emit(remoteState)
    }
}
