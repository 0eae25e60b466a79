package model

import diff.DiffItem

/**
 * One comment or reply as the list shows it. flags are the icons after the user name
 * ([slipType] or a top mark).
 */
class CommentVo : DiffItem() {
    var id: String? = null
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var avatarVip: String? = null
    var flags: List<Int> = emptyList()
    var content: String? = null
    var score: Int = 0
    var createTime: String? = null
    var thumbTag: String? = null
    var thumbCount: Int = 0
    var liked: Boolean = false
    /** How far the commenter listened, e.g. "heard 80%". */
    var depth: String? = null
    var replies: List<CommentVo>? = null
    var awards: List<AwardVo>? = null

    override fun getDiffId(): String = id.orEmpty()

    override fun getDiffContent(): String = "$content|$score|$thumbCount|$liked|$depth"

    /** The count after a like (+1) or its withdrawal (-1, not below 0). */
    fun nextThumbCount(liked: Boolean): Int {
        return if (liked) thumbCount + 1 else maxOf(0, thumbCount - 1)
    }

    companion object {
        fun spaceType(): Int = -1

        fun slipType(): Int = 1
    }
}
