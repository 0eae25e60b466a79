/*
 * Pushes a loaded config into the repository's loader and signals completion on a Boolean
 * LiveData.
 */
package danmaku.remote

import androidx.lifecycle.LiveDataScope

import com.evmeria.android.ilisten.watch.danmaku.repository.DanmakuRepository
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

class ResultFlagEmitter(
    private val repository: DanmakuRepository,
    private val result: ResponseResult<DmkConfig>
) {
    // Hands the loaded config to the loader's callback, then emits true.
    suspend fun emit(scope: LiveDataScope<Boolean>) {
        // The !! throws if loader.onConfig is unset, so it must be assigned before emit runs.
        val cb = repository.loader.onConfig!!
        cb.invoke(result.data)
        scope.emit(true)
    }
}
