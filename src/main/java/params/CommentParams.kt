package params

import comment.CttColorStyle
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

    /** The look of a page's comment area (the colour of its icon), when the page gives one. */
    var style: CttColorStyle? = null

    fun applyStyle(style: CttColorStyle) {
        this.style = style
    }

    /** The comment module: "" for the stories, else the module whose "/<module>/comment/service" serves them. */
    val module: String?
        get() = contentType

    val objectId: String?
        get() = id

    /** A page can be opened only for an object with an id. */
    fun isValid(): Boolean = !id.isNullOrEmpty()

    fun resType(): String? = resType
}
