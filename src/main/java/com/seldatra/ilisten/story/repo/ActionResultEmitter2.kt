/*
 * Runs the action's block, if any, and emits a non-null result into the scope; otherwise nothing
 * is emitted.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import core.app.common.data.action.LoadAction

suspend fun <T> ActionResultEmitter2(
    scope: LiveDataScope<ResponseResult<T>>,
    action: LoadAction<T>
) {
    action.block?.invoke()?.let { result ->
        scope.emit(result)
    }
}
