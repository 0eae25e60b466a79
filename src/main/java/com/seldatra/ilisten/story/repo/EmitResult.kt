/*
 * Emits the action's loader result into the LiveData, and emits nothing when the loader is absent
 * or returns null.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import core.app.base.model.resource.ResourceAction

internal suspend fun LiveDataScope<ResponseResult>.emitResult(action: ResourceAction) {
    val result = action.loader?.invoke() ?: return
    emit(result)
}
