/*
 * Runs the action's converter on the response data, then emits true to signal that conversion
 * finished.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

internal suspend fun LiveDataScope<Boolean>.emitSuccess(outer: NetworkResultObserver, r: ResponseResult) {
    outer.outer.action.convert!!.invoke(r.getData())
    emit(true)
}
