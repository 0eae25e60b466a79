/*
 * Runs the action's optional suspend block in a LiveData builder scope and emits what it returns.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import lib.core.common.model.action.LoadAction
import com.seldatra.android.network.ResponseResult

internal class EmitActionResultCoroutine2(private val action: LoadAction) {
    suspend operator fun invoke(scope: LiveDataScope<ResponseResult?>) {
        val block: (suspend () -> ResponseResult?)? = action.block
        if (block != null) {
            val r = block()
            // Null results are skipped rather than emitted, so observers see no change.
            if (r != null) {
                scope.emit(r)
            }
        }
    }
}
