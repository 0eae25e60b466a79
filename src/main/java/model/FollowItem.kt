package model

import diff.DiffItem

/**
 * One user of a follow list (the users someone follows, or the users following someone), with
 * what the list shows of the relation to the signed-in user.
 */
class FollowItem(
    val userId: String,
    val nickname: String,
    val avatarUrl: String?,
    val headwearUrl: String?,
    val isFollowVisible: Boolean,
    var isFollowed: Boolean,
    val isVip: Boolean,
    val isSelf: Boolean,
    val isMutual: Boolean = false,
) : DiffItem() {

    override fun getDiffId(): String = userId

    override fun getDiffContent(): String = "$nickname|$avatarUrl|$headwearUrl|$isFollowed|$isMutual"

    companion object {
        /** The list of the users someone follows. */
        const val TYPE_FOLLOWING = 0

        /** The list of the users following someone. */
        const val TYPE_FOLLOWER = 1

        fun typeSelf(): Int = TYPE_FOLLOWING

        fun typeFans(): Int = TYPE_FOLLOWER
    }
}
