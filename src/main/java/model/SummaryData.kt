package model

import diff.DiffItem

/**
 * The head of the time page: a title over a cover, and one [SummaryItem] per kind of content the
 * child has met.
 */
data class SummaryData(
    val title: String? = null,
    val cover: String? = null,
    val items: List<SummaryItem>? = null
) : DiffItem() {
    override fun getDiffId(): String = "summary"

    override fun getDiffContent(): String = toString()
}

/**
 * One kind of content in the time summary: its type (14 = a link), title, count, cover style ("S"
 * square) and the covers of the latest items.
 */
data class SummaryItem(
    val type: Int = 0,
    val link: String? = null,
    val name: String? = null,
    val total: Int = 0,
    val layout: String? = null,
    val covers: List<SummaryCover>? = null
) : DiffItem() {
    fun title(): String? = name

    fun count(): Int = total

    fun style(): String? = layout

    fun items(): List<SummaryCover>? = covers

    override fun getDiffId(): String = "summary-$type"

    override fun getDiffContent(): String = toString()
}

/** A cover shown in a [SummaryItem]. */
data class SummaryCover(val cover: String? = null) {
    fun coverUrl(): String? = cover
}
