package api

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import media.MediaPage

/**
 * Server call of the user's favourites of one record type, page by page.
 */
class FavoriteApi {

    /** [type] is the type's name; the first page has [page] 1 and no [pageToken]. */
    suspend fun fetch(type: String, page: Int, pageToken: String?): ResponseResult<MediaPage> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/favorite/list")
            .addParam("type", type)
            .addParam("page", page.toString())
            .addParam("page_token", pageToken ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<MediaPage>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
