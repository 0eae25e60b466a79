package model

/**
 * A content of a ranking list on the search page ([type] "A" audio, "V" video): what the row
 * shows and the [url] a tap opens.
 * [tagIconId] and [typeIconId] are drawable ids, 0 for none.
 */
class SearchRecommendItem(
    val id: String?,
    val type: String,
    val title: String?,
    val subTitle: String?,
    val coverUrl: String?,
    val url: String?
) {
    var tagIconId: Int = 0
    var typeIconId: Int = 0
}
