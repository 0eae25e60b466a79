package t4

/**
 * The names the player shows for a video height: 480 标清, 720 高清, anything else 超清.
 */
object QualityLabels {

    fun label(quality: Int): String = when (quality) {
        480 -> "标清"
        720 -> "高清"
        else -> "超清"
    }

    fun nameOf(quality: Int): String = label(quality)
}
