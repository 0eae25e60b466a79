/*
 * One GET request carries work_id and type. A failed result becomes an error Resource with the
 * server's code and message, and a successful one becomes a success Resource whose data is the
 * joined text.
 */
package com.seldatra.android.course.repo

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.course.repo.api.result.WorkAiInfoResult
import com.seldatra.android.network.ResponseResult

/**
 * The AI usage notes of a work (a video, a story...): the server's lines joined into one text.
 */
class AiDescRepository {

    suspend fun fetchAiDesc(workId: String?, type: String?): Resource<String> {
        val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/work/ai/info")
        request.policy = PolicyHolder.defaultPolicy
        request.putString("work_id", workId)
        request.putString("type", type)
        val result: ResponseResult<WorkAiInfoResult> = SuspendRequester.get(request, AiInfoResultType().type)
        if (!result.isSuccess) {
            return Resource.error(result.code, result.message, null)
        }
        // Lines ["a", "b"] become "a\nb". With no info or no list the success carries null, and an
        // empty list gives an empty string.
        val lines = result.data?.info?.aiDescList
        return Resource.success(lines?.joinToString("\n"))
    }

    /**
     * The subclass keeps the full generic type, so Gson parses the data as WorkAiInfoResult and
     * not as a raw map.
     */
    class AiInfoResultType : TypeToken<ResponseResult<WorkAiInfoResult>>()
}
