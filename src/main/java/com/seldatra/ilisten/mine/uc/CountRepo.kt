/*
 * One request carrying the uid returns a ResponseResult around CountResult, and a successful
 * answer is stored in a volatile field that count() reads without any network call.
 */
package com.seldatra.ilisten.mine.uc

import app.network.request.HttpRequest
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/** The follow count of one user: [fetchCount] asks the server, [count] is the last answer (null before one came). */
class CountRepo(private val userId: String) {
    /**
     * Volatile, so a count written after a fetch on one thread is seen by count() on another.
     */
    @Volatile
    private var followCount: Int? = null

    suspend fun fetchCount(): ResponseResult<CountResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/user/follow/count")
            .addParam("uid", userId)
        val r: ResponseResult<CountResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<CountResult>>() {}.type)
        // A failed response keeps the previous count, but a successful one with no data or no
        // count sets it back to null.
        if (r.isSuccess) followCount = r.data?.count
        return r
    }

    fun count(): Int? = followCount

    class CountResult {
        @SerializedName("count")
        var count: Int? = null
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
