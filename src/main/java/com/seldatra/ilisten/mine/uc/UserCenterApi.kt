/*
 * Sends a follow or unfollow request and maps the answer to a Resource carrying the server's
 * message; RelationRepo.setFollow delegates here.
 */
package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import event.ActionResult

/** Follow actions of the user centre. */
class UserCenterApi {

    /** Follows ([follow] true) or unfollows [userId]; the data is the server's message. */
    suspend fun toggleFollow(userId: String, follow: Boolean): Resource<String> {
        // The flag goes as an int: 1 for follow, 0 for unfollow.
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/follow/update")
            .addParam("f_uid", userId)
            .putInt("follow", if (follow) 1 else 0)
        val r: ResponseResult<ActionResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
        // Fails when the transport reports failure or the data's result code is non-zero; a
        // missing result counts as 0, so missing data alone does not fail.
        val failed = !r.isSuccess || (r.data?.result ?: 0) != 0
        return if (failed) {
            // The data's msg wins over the response message, and no data is passed on failure.
            Resource.failed(r.code, r.data?.msg ?: r.message, null)
        } else {
            Resource.success(r.data?.msg)
        }
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
