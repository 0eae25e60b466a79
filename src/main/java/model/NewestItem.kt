package model

import diff.DiffItem

/**
 * One row of the newest list: a week header (type 0) or a content entry (type 1).
 */
class NewestItem(
    val type: Int,
    val id: String? = null,
    val kind: String? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val badgeType: Int? = null,
    val jumpUrl: String? = null,
    val year: String? = null,
    val week: String? = null,
    val isFirst: Boolean = false,
) : DiffItem() {
    override fun getDiffId(): String = "$type|$id|${getGroupKey()}"

    override fun getDiffContent(): String = "$title|$iconUrl|$badgeType|$jumpUrl|$isFirst"

    /** Year and week this row was put on sale in; rows of one key share one header. */
    fun getGroupKey(): String = "${year.orEmpty()}|${week.orEmpty()}"
}
