/*
 * Groups a titled list of pocket items; both fields start null.
 */
package app.mine.bean

class PocketSummary {
    @JvmField
    var items: List<PocketItem>? = null
    @JvmField
    var title: String? = null
}
