package comment

import java.io.Serializable

/**
 * The colour a page gives its comment area (the tint of the comment icon), carried in its comment
 * params.
 */
class CttColorStyle(val color: Int) : Serializable
