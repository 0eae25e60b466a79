package vo

/** One bar chart of a detail's numbers: its title, bar colour and bars (value text, time text, height 0..1). */
class BarChartVO(
    var title: String = "",
    var color: Int = 0,
    var items: List<Triple<String, String, Float>> = emptyList()
)
