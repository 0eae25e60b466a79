package model

import diff.DiffItem

/**
 * A month of the time line: its title, how many items of each type (type to count), and the
 * items.
 */
data class MonthlyData(
    val title: String? = null,
    val counts: List<Pair<Int, Int>>? = null,
    val items: List<MonthlyItem>? = null
) : DiffItem() {
    override fun getDiffId(): String = "monthly-$title"

    override fun getDiffContent(): String = toString()
}

/** An item of a month: its cover (width/height [ratio]) and the link it opens. */
data class MonthlyItem(
    val cover: String? = null,
    val ratio: Float? = null,
    val link: String? = null
) : DiffItem() {
    override fun getDiffId(): String = link ?: cover ?: ""

    override fun getDiffContent(): String = toString()
}
