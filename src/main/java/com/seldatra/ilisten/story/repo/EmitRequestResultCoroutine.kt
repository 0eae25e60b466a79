/*
 * Calls the action's suspend block, when present, and emits its non-null result into a LiveData
 * builder scope.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import lib.core.common.model.action.LoadAction
import com.seldatra.android.network.ResponseResult

internal class EmitRequestResultCoroutine(private val action: LoadAction) {
    suspend operator fun invoke(scope: LiveDataScope<ResponseResult?>) {
        // A missing block also yields null.
        val result = action.block?.let { it() }
        if (result != null) {
            scope.emit(result)
        }
    }
}
