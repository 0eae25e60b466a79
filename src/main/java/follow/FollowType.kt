package follow

import model.FollowItem

/** The two follow lists. */
enum class FollowType(val value: Int) {
    FOLLOWING(FollowItem.TYPE_FOLLOWING),
    FOLLOWER(FollowItem.TYPE_FOLLOWER),
}
