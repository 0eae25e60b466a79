package model

import diff.DiffItem

/**
 * One award a comment received, shown as a row under the comment.
 */
class AwardVo : DiffItem() {
    var userName: String? = null
    var avatar: String? = null
    var awardName: String? = null
    var count: Int = 0
    /** Adds a spacer below the row (the last award of a comment). */
    var showBottomSpace: Boolean = false

    override fun getDiffId(): String = "$userName|$awardName"

    override fun getDiffContent(): String = "$count|$showBottomSpace"
}
