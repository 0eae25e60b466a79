/*
 * Gson type token that keeps the generic ResponseResult<BuyConfigResult> type, which erasure would
 * drop, at runtime.
 */
package app.course.network

import com.google.gson.reflect.TypeToken
import com.seldatra.android.course.repo.api.result.BuyConfigResult
import com.seldatra.android.network.ResponseResult

class BuyConfigResultType : TypeToken<ResponseResult<BuyConfigResult>>()
