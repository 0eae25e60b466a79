/*
 * Every call builds an HttpRequest on the shared HOST with its own comment path, adds the
 * content's id and type and any call-specific values as parameters, and hands it to
 * HttpClient.execute together with the full generic type to parse the answer into. Null ids, types
 * and tokens are sent as empty values, and booleans as "1" or "0". The five overrides serve
 * CommentDataSource, while fetchCommentCount is reachable only through a CommentRepository
 * reference. No state is kept between calls, so they can run in any order.
 */
package R4

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import model.CommentCount
import S4.CommentConfigDto
import S4.CommentListDto
import S4.MyCommentResponse
import event.ActionResult

/**
 * Server calls of the comments of a content.
 */
class CommentRepository : CommentDataSource {
    /**
     * Only the content's id and type are sent; the answer parses into CommentCount.
     */
    suspend fun fetchCommentCount(objId: String?, objType: String?): ResponseResult<CommentCount> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/count")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
        // The anonymous TypeToken subclass keeps the nested type ResponseResult<CommentCount> at
        // runtime, which a plain class literal would lose to erasure, so Gson can build the inner
        // data object.
        return HttpClient.execute(request, object : TypeToken<ResponseResult<CommentCount>>() {}.type)
    }

    override suspend fun fetchConfig(objId: String?, objType: String?): ResponseResult<CommentConfigDto> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/config")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<CommentConfigDto>>() {}.type)
    }

    override suspend fun fetchMyComment(objId: String?, objType: String?): ResponseResult<MyCommentResponse> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/mine")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<MyCommentResponse>>() {}.type)
    }

    /**
     * A null commentId goes out as an empty value, the star as its decimal text, and the content
     * unchanged.
     */
    override suspend fun postComment(objId: String?, objType: String?, commentId: String?, star: Int, content: String): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/submit")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
            .addParam("comment_id", commentId ?: "")
            .addParam("star", star.toString())
            .addParam("content", content)
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    /**
     * For example, a null pageToken with hasContent true sends page_token empty and has_content
     * "1".
     */
    override suspend fun fetchList(objId: String?, objType: String?, pageToken: String?, hasContent: Boolean): ResponseResult<CommentListDto> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/list")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
            .addParam("page_token", pageToken ?: "")
            .addParam("has_content", if (hasContent) "1" else "0")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<CommentListDto>>() {}.type)
    }

    /**
     * The commentId cannot be null here, so it goes out without an empty fallback, unlike scene.
     */
    override suspend fun postThumb(commentId: String, thumb: Boolean, scene: String?): ResponseResult<ActionResult> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comment/thumb")
            .addParam("comment_id", commentId)
            .addParam("thumb", if (thumb) "1" else "0")
            .addParam("scene", scene ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<ActionResult>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
