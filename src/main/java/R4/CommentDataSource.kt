package R4

import S4.CommentConfigDto
import S4.CommentListDto
import S4.MyCommentResponse
import com.seldatra.android.network.ResponseResult
import event.ActionResult

/**
 * Where the comments of one kind of content are read and written: the comment service of a module
 * ("/<module>/comment/service") gives its own, [CommentRepository] serves the others.
 */
interface CommentDataSource {
    suspend fun fetchConfig(objId: String?, objType: String?): ResponseResult<CommentConfigDto>

    suspend fun fetchMyComment(objId: String?, objType: String?): ResponseResult<MyCommentResponse>

    suspend fun postComment(objId: String?, objType: String?, commentId: String?, star: Int, content: String): ResponseResult<ActionResult>

    suspend fun fetchList(objId: String?, objType: String?, pageToken: String?, hasContent: Boolean): ResponseResult<CommentListDto>

    suspend fun postThumb(commentId: String, thumb: Boolean, scene: String?): ResponseResult<ActionResult>
}
