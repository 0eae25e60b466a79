/*
 * Sends an HTTP DELETE that removes one story's favorite entry, and returns the parsed response.
 */
package app.mine.repo

import app.common.PolicyHolder
import g.a.b.d.i.mine.api.StringResultExtTypeToken
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import com.seldatra.android.network.ResponseResult

class FavoriteRequest(
    private val storyId: String,
    private val userId: String
) {
    suspend operator fun invoke(): ResponseResult<Any?> {
        // The story id is appended as the last path segment of the endpoint.
        val req = HttpRequest("https://api.example", "inside/api/v1/inner/favorite/" + storyId)
        req.policy = PolicyHolder.defaultPolicy

        // The type token tells the requester which type to parse the response body into.
        return SuspendRequester.delete(req, StringResultExtTypeToken().type)
    }
}
