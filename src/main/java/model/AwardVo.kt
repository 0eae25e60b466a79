package model

/**
 * One award a comment received, shown as a row under the comment.
 */
class AwardVo {
    var userName: String? = null
    var avatar: String? = null
    var awardName: String? = null
    var count: Int = 0
    /** Adds a spacer below the row (the last award of a comment). */
    var showBottomSpace: Boolean = false
}
