/*
 * Hands the possibly null response data to the callback, then emits true.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal suspend fun <T> LiveDataScope<Boolean>.emitLocalStoryLoad(result: ResponseResult<T>, e: (suspend (T?) -> Unit)?) {
    // The callback must be non-null; !! throws otherwise.
    e!!(result.data)
    emit(true)
}
