package model

/**
 * The danmaku settings: whether the server has danmaku on and allows posting, whether the user shows them,
 * and the posting interval and limit the server sets.
 */
class DanmakuConfig(
    var isEnabled: Boolean = false,
    var isPostEnabled: Boolean = false,
    var isShown: Boolean = true,
    var postIntervals: Int = 0,
    var postLimit: Int = 0
)
