/*
 * Runs a request's remote fetch and emits its result into a LiveData scope.
 */
package com.seldatra.android.course.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.course.repo.api.result.VideoInfoResult
import com.seldatra.android.network.ResponseResult

class ActionResultEmitter(
    val action: ResourceRequest<*, VideoInfoResult?>
) {
    suspend fun emit(scope: LiveDataScope<ResponseResult<VideoInfoResult?>?>) {
        // If there is no fetch or it returns null, nothing is emitted and the scope's value is
        // left unchanged.
        val result = action.remoteFetch?.invoke() ?: return
        scope.emit(result)
    }
}
