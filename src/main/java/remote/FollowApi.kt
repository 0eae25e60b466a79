/*
 * Builds the paged requests for a user's fans list and follow list. Both public calls share one
 * private builder that differs only by path, and each returns the parsed reply as it comes.
 */
package remote

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FollowListResult

/** The follow lists of the user centre, page by page. */
class FollowApi {

    /** The users following [userId]. */
    suspend fun listOfUser(userId: String, page: Int, pageToken: String?): ResponseResult<FollowListResult> =
        list("inside/api/v1/inner/user/follow/fans", userId, page, pageToken)

    /** The users [userId] follows. */
    suspend fun listOfSelf(userId: String, page: Int, pageToken: String?): ResponseResult<FollowListResult> =
        list("inside/api/v1/inner/user/follow/list", userId, page, pageToken)

    private suspend fun list(path: String, userId: String, page: Int, pageToken: String?): ResponseResult<FollowListResult> {
        val request = HttpRequest(HOST, path)
            .addParam("uid", userId)
            .putInt("page", page)
        // Page is always sent, but page_token only when the caller has one, so a null token asks
        // by page number alone.
        if (pageToken != null) request.addParam("page_token", pageToken)
        // The anonymous TypeToken subclass keeps the generic type, so the reply parses into
        // ResponseResult<FollowListResult>.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<FollowListResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
