package app.mine.bean

/**
 * A titled group of items, where both fields stay null until they are set.
 */
class PocketSummary {
    var items: List<PocketItem>? = null
    var title: String? = null
}
