package L5

import diff.DiffItem

/**
 * The week of the time line: a title, the blocks of the week (one row per slot, one column per
 * time unit, each block holding the type of content met then, 0 none), the labels under the
 * columns with the number of columns each spans, and the types shown as series (type to name).
 */
data class WeeklyOverview(
    val title: String? = null,
    val blocks: List<List<Int>>? = null,
    val labels: List<String>? = null,
    val labelSpans: List<Int>? = null,
    val series: List<Pair<Int, String>>? = null,
    val columns: Int = 7
) : DiffItem() {
    override fun getDiffId(): String = "weekly-$title"

    override fun getDiffContent(): String = toString()

    fun items(): List<List<Int>> = blocks ?: emptyList()

    fun chartData(): BlockChartData =
        BlockChartData(items(), labels ?: emptyList(), labelSpans ?: emptyList(), series ?: emptyList(), columns)
}

/** What [com.seldatra.ilisten.time.ui.view.WeeklyBlockChartView] draws (see [WeeklyOverview]). */
class BlockChartData(
    private val blocks: List<List<Int>>,
    private val labels: List<String>,
    private val labelSpans: List<Int>,
    private val series: List<Pair<Int, String>>,
    private val visibleColumns: Int
) {
    fun blocks(): List<List<Int>> = blocks

    fun labels(): List<String> = labels

    fun labelSpans(): List<Int> = labelSpans

    fun series(): List<Pair<Int, String>> = series

    fun visibleColumns(): Int = visibleColumns
}
