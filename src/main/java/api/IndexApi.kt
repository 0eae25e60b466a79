package api

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import media.MediaPage

/**
 * Server call that sets up the preset records of a user opening the time page for the first time.
 * It answers the records it added; HTTP 409 means the user's preset exists already.
 */
class IndexApi {

    suspend fun fetch(): ResponseResult<MediaPage> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/experience/preset")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<MediaPage>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
