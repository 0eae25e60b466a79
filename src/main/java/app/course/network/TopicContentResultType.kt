/*
 * Gson type token that keeps the generic ResponseResult<TopicContentResult> type, which erasure
 * would drop, at runtime.
 */
package app.course.network

import com.google.gson.reflect.TypeToken
import com.seldatra.android.course.repo.api.result.TopicContentResult
import com.seldatra.android.network.ResponseResult

class TopicContentResultType : TypeToken<ResponseResult<TopicContentResult>>()
