package Q4

import R4.CommentDataSource
import S4.CommentConfigDto
import S4.CommentListDto
import S4.MyCommentResponse
import com.seldatra.android.network.ResponseResult
import event.ActionResult
import params.CommentParams

/**
 * The comment calls of one module ([type]: "" for the stories, "time" for the growth records), sent
 * to its [dataSource].
 */
class CommentRemoteRepo(
    module: String?,
    private val dataSource: CommentDataSource
) {
    val type: String = module.orEmpty()

    suspend fun fetchConfig(params: CommentParams): Result<CommentConfigDto> =
        Result.of(dataSource.fetchConfig(params.objectId, params.resType))

    suspend fun fetchMyComment(params: CommentParams): Result<MyCommentResponse> =
        Result.of(dataSource.fetchMyComment(params.objectId, params.resType))

    suspend fun postComment(params: CommentParams, commentId: String?, star: Int, content: String): Result<ActionResult> =
        Result.of(dataSource.postComment(params.objectId, params.resType, commentId, star, content))

    suspend fun fetchList(params: CommentParams, pageToken: String?, hasContent: Boolean): Result<CommentListDto> =
        Result.of(dataSource.fetchList(params.objectId, params.resType, pageToken, hasContent))

    suspend fun postThumb(commentId: String, thumb: Boolean, scene: String?): Result<ActionResult> =
        Result.of(dataSource.postThumb(commentId, thumb, scene))

    /**
     * A call's outcome. errorCode is the code the server answered with, 0 when no answer came
     * (the request failed before), so only a server's own message is worth showing.
     */
    class Result<T>(
        val isSuccess: Boolean,
        val code: Int,
        val errorCode: Int,
        val message: String?,
        val data: T?
    ) {
        companion object {
            fun <T> of(r: ResponseResult<T>): Result<T> =
                Result(r.isSuccess, r.code, if (r.error == null) r.code else 0, r.message, r.data)
        }
    }
}
