/*
 * Passes a lottery response's data to the request's saveResult callback, which must already be
 * set, then emits true once saving returns.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.course.repo.api.result.LotteryResult
import com.seldatra.android.network.ResponseResult

suspend fun LiveDataScope<Boolean>.lotterySuccess(
    action: ResourceRequest<LotteryResult>,
    result: ResponseResult<LotteryResult>
) {
    action.saveResult!!(result.getData())
    emit(true)
}
