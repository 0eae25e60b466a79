/*
 * Gson type token that keeps the generic ResponseResult<LotteryResult> type, which erasure would
 * drop, at runtime.
 */
package app.course.network

import com.google.gson.reflect.TypeToken
import com.seldatra.android.course.repo.api.result.LotteryResult
import com.seldatra.android.network.ResponseResult

class LotteryResultType : TypeToken<ResponseResult<LotteryResult>>()
