/*
 * Invokes the action's load, if set, and emits its result unless it is null.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import lib.core.common.mvvm.action.LoadAction
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<ResponseResult>.actionResultEmitter(action: LoadAction) {
    action.load?.invoke()?.let {
        emit(it)
    }
}
