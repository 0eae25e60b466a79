/*
 * Emits the result of the action's API call into a LiveData builder; a null call or a null result
 * emits nothing.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveDataScope
import app.base.core.repository.network.NetworkAction
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<ResponseResult<*>>.apiSourceCoroutine(action: NetworkAction) {
    val apiCall = action.apiCall ?: return
    emit(apiCall() ?: return)
}
