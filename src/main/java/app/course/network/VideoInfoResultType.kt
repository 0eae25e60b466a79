/*
 * Gson type token that keeps the generic ResponseResult<VideoInfoResult> type, which erasure would
 * drop, at runtime.
 */
package app.course.network

import com.google.gson.reflect.TypeToken
import com.seldatra.android.course.repo.api.result.VideoInfoResult
import com.seldatra.android.network.ResponseResult

class VideoInfoResultType : TypeToken<ResponseResult<VideoInfoResult>>()
