/*
 * Runs the request's remoteFetch, when one is set, and emits its result into the LiveData scope; a
 * missing fetcher or a null result emits nothing.
 */
package danmaku.remote

import androidx.lifecycle.LiveDataScope

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

import app.repository.ResourceRequest

class ConfigEmitter(private val action: ResourceRequest) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<DmkConfig>>) {
        action.remoteFetch?.let {
            val result = it.invoke()
            if (result != null) {
                scope.emit(result)
            }
        }
    }
}
