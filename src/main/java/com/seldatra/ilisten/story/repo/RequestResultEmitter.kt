/*
 * Invokes the load action's request and emits the result, emitting nothing if the request or
 * response is null.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import app.module.common.arch.action.LoadAction
import com.seldatra.android.network.ResponseResult

suspend fun <T> LiveDataScope<ResponseResult<T>>.RequestResultEmitter(action: LoadAction) {
    val call = action.request ?: return
    val response = call.invoke() ?: return
    emit(response)
}
