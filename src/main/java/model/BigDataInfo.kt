package model

/**
 * Listening figures of a content: its tag image, the share of listeners of the same age (0..1) and
 * the shares (0..1) of the groups that listen to it, by label.
 */
data class BigDataInfo(
    val tagImage: String?,
    val sameAgeRatio: Float,
    val ratios: List<Pair<String, Float>>
)
