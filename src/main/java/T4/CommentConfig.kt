package T4

/**
 * Whether comments can be written on a content, and the tip shown when they can't.
 */
class CommentConfig(
    private val enabled: Boolean,
    private val tip: String
) {
    fun isEnabled(): Boolean = enabled

    fun tip(): String = tip
}
