package model

import diff.DiffItem

/**
 * One row of a search result list. [type] says what the row is (2 a content, 4 a group title,
 * 5 the group's "more" row whose [value] is the tab it opens, 99 the no-result row) and
 * [itemStyleType] which layout shows it; [route] is the link a tap opens.
 */
class SearchItem : DiffItem() {
    var type: Int = 0
    var itemStyleType: Int = 0
    var title: String = ""
    var keyword: String? = null
    var cover: String? = null
    var extra: String? = null
    var value: String = ""
    var route: String? = null
    var colorType: Int = 0
    var tags: List<SearchTag>? = null

    override fun getDiffId(): String = "$type:$itemStyleType:${route ?: value}:$title"

    override fun getDiffContent(): String = "$title|$cover|$extra"

    /**
     * A corner tag on a cover: [position] 1 to 4 is left-top, left-bottom, right-top, right-bottom.
     */
    class SearchTag(
        val position: Int,
        val text: String?,
        val icon: String?
    )
}
