package vo

/**
 * Which content's comments to count: its id and content kind.
 */
data class CommentCountParams(val contentId: String, val kind: String)
