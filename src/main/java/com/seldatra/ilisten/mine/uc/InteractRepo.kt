/*
 * Sends one interaction request with the uid and the type as an int, and turns the answer into a
 * Resource.
 */
package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import event.ActionResult

/** An interaction with another user's profile: [type] 1 a poke, 2 a hug. */
class InteractRepo {

    suspend fun interact(userId: String, type: Int): Resource<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/interact")
            .addParam("uid", userId)
            .putInt("type", type)
        val r: ResponseResult<ActionResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
        // Success needs both the transport flag and a result code of 0, where missing data or
        // result counts as 0; for example, isSuccess true with data null gives success with null
        // data.
        val ok = r.isSuccess && (r.data?.result ?: 0) == 0
        // On failure the data's own msg is preferred over the response message, and the data is
        // still passed on.
        return if (ok) Resource.success(r.data) else Resource.failed(r.code, r.data?.msg ?: r.message, r.data)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
