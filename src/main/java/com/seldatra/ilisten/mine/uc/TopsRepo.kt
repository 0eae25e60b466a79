/*
 * Requests a user's top lists by uid and wraps the answer in a Resource.
 */
package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.UserTop

/** The "like best" lists a user shows on the profile. */
class TopsRepo {

    suspend fun fetchTops(userId: String): Resource<List<UserTop>> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/tops")
            .addParam("uid", userId)
        val r: ResponseResult<List<UserTop>> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<List<UserTop>>>() {}.type)
        // A successful response with null data gives success with null rather than an empty list;
        // a failure drops any data and keeps only the code and message.
        return if (r.isSuccess) Resource.success(r.data) else Resource.failed(r.code, r.message, null)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
