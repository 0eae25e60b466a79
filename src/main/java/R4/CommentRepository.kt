package R4

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.CommentCount

/**
 * Server calls of the comments of a content.
 */
class CommentRepository {
    suspend fun fetchCommentCount(objId: String?, objType: String?): ResponseResult<CommentCount> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/count")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<CommentCount>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
