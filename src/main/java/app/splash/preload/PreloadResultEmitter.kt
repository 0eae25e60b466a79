/*
 * Hands a finished response's data to the repository's save hook before signalling the observer.
 */
package app.splash.preload

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.PreloadFetchContext

/**
 * emitPreloadResult —— 把远程返回的数据交给 stored.saveRemoteResult 保存，然后 emit(true)。
 */
internal suspend fun LiveDataScope<Boolean>.emitPreloadResult(
    request: PreloadFetchContext,
    r: ResponseResult<*>,
) {
    // The !! makes this throw when the hook is unset, and in that case emit(true) is never
    // reached.
    request.repo.stored.saveRemoteResult!!(r.data)
    emit(true)
}
