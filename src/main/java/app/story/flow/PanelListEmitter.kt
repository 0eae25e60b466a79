/*
 * Passes the possibly null panel data to the callback, then emits true.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal suspend fun <T> LiveDataScope<Boolean>.emitPanelList(result: ResponseResult<T>, e: (suspend (T?) -> Unit)?) {
    val pr = result.data
    // A null callback throws here, so true is not emitted.
    e!!(pr)
    emit(true)
}
