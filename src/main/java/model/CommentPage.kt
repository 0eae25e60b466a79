package model

/**
 * The comments loaded so far for a content, with its statistics. top says the page starts again
 * from the first comment (the list goes back to the top).
 */
class CommentPage(
    val items: List<CommentVo> = emptyList(),
    val hasMore: Boolean = false,
    private val rate: String = "",
    private val commentCount: Int = 0,
    private val totalCount: Int = 0,
    private val showDepthHint: Boolean = false,
    private val top: Boolean = false
) {
    fun items(): List<CommentVo> = items

    val total: Int
        get() = totalCount

    fun hasMore(): Boolean = hasMore

    fun rateText(): String = rate

    fun commentCount(): Int = commentCount

    fun totalCount(): Int = totalCount

    /** Whether the hint about the listening depth shows above the first comment with one. */
    fun showMore(): Boolean = showDepthHint

    fun isTop(): Boolean = top
}
