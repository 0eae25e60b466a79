/*
 * Passes the possibly null response data to the callback, then emits true.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal suspend fun <T> LiveDataScope<Boolean>.emitBuyConfigStatus(result: ResponseResult<T>, e: (suspend (T?) -> Unit)?) {
    val status = result.data
    // A null callback throws here, before anything is emitted.
    e!!(status)
    emit(true)
}
