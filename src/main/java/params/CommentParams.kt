package params

import java.io.Serializable

/**
 * What a comment page is opened for, passed under "ctt_params": the content kind ("" or "time"),
 * the object's id and its resource type.
 */
class CommentParams(
    var contentType: String?,
    var id: String?,
    var resType: String?
) : Serializable {
    var relatedId: String? = null
    var relatedType: String? = null
}
