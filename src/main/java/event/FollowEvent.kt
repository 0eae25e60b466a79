package event

/** A follow or unfollow of [userId] by the signed-in user; [isFollowed] is the state after it. */
class FollowEvent(val userId: String, val isFollowed: Boolean)
