/*
 * The same save-then-emit(true) sequence as emitPreloadResult, applied to a shell-count fetch
 * context.
 */
package app.splash.preload

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.ShellCountFetchContext

internal suspend fun LiveDataScope<Boolean>.emitShellCount(
    request: ShellCountFetchContext,
    r: ResponseResult<*>,
) {
    request.repo.stored.saveRemoteResult!!(r.data)
    emit(true)
}
