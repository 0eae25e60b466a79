/*
 * Posts a favourite flag for one object and turns the server's ResponseResult into a Resource the
 * caller can act on.
 */
package repository

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteResult

/**
 * Server call that marks a growth-record object as the user's favourite or takes the mark off.
 */
class FavoriteRepository {
    suspend fun favorite(objId: String, objType: String, favorite: Boolean): Resource<FavoriteResult> {
        // The flag travels as a string: true sends "1" and false sends "0".
        val request = HttpRequest(HOST, "inside/api/v1/time/obj/favorite")
            .addParam("obj_id", objId)
            .addParam("obj_type", objType)
            .addParam("favorite", if (favorite) "1" else "0")
        val response: ResponseResult<FavoriteResult> =
            HttpClient.post(request, object : TypeToken<ResponseResult<FavoriteResult>>() {}.type)
        // A failed reply keeps its code, message and any data in the Resource, so the caller can
        // show the server's own message.
        return if (response.isSuccess) Resource.success(response.data)
        else Resource.failed(response.code, response.message, response.data)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
