package S4

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's own comment on a content, if any, and the warning shown above the editor.
 */
class MyCommentResponse(
    @SerializedName("content_warning") val contentWarning: String?,
    @SerializedName("comment") val comment: CommentDto?
)
