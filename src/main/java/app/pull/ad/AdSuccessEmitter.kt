/*
 * Runs the handler on the response data and then emits true; a null handler throws before anything
 * is emitted.
 */
package app.pull.ad

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal suspend fun LiveDataScope<Boolean>.emitSuccess(
    source: ResponseResult<*>,
    handler: (suspend (Any?) -> Unit)?
) {
    val block = handler!!
    block(source.data)
    emit(true)
}
