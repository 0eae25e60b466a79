/*
 * Runs the action's request and emits its response, returning without emitting when the request or
 * its response is null.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import app.module.common.arch.action.LoadAction
import com.seldatra.android.network.ResponseResult

suspend fun <T> LiveDataScope<ResponseResult<T>>.RemoteCallEmitter(action: LoadAction) {
    val call = action.request ?: return
    val response = call.invoke() ?: return
    emit(response)
}
