package T4

import S4.CommentDto

/**
 * The signed-in user's own comment, as the edit and mine pages show it.
 */
class CommentItem(
    val id: String?,
    val userName: String?,
    val avatar: String?,
    val star: Int,
    val content: String?,
    val createTime: String?,
    val top: Boolean
)

/**
 * An anonymous comment keeps no user name or avatar; a comment without an id gives null.
 */
fun CommentDto.toCommentItem(anonymous: Boolean, top: Boolean): CommentItem? {
    if (id.isNullOrEmpty()) return null
    return CommentItem(
        id,
        if (anonymous) null else userName,
        if (anonymous) null else avatar,
        star ?: 0,
        content,
        createTime,
        top
    )
}
