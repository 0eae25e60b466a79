package model

import diff.DiffItem

/**
 * One user who did the action of a growth-record object (watched the film, read the book ...):
 * who, the line under the name, when, the avatar and the head wear picture.
 */
class ActionItem(
    val id: String?,
    val title: String?,
    val subTitle: String?,
    val time: String?,
    val avatar: String?,
    val headWear: String?
) : DiffItem() {
    override fun getDiffId(): String = id ?: ""

    override fun getDiffContent(): String = listOf(title, subTitle, time, avatar, headWear).joinToString("|")
}

/** The users of an object's action list are its action items. */
typealias ActionUserInfo = ActionItem
