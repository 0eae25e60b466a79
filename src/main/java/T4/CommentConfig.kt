package T4

/**
 * Whether comments can be written on a content, and the tip shown when they can't; whether its
 * comments are shown ([commentVisible]), and the tip shown when not.
 */
class CommentConfig(
    private val enabled: Boolean,
    private val tip: String,
    val commentVisible: Boolean = true,
    val commentTip: String = ""
) {
    /** The write-a-comment icon works only while comments can be written. */
    val iconEnabled: Boolean
        get() = enabled

    val iconTip: String
        get() = tip

    fun isEnabled(): Boolean = enabled

    fun tip(): String = tip
}
