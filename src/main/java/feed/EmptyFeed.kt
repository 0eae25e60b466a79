package feed

import diff.DiffItem
import model.TimeItem

/**
 * Stands alone in a first page that has no records: the feed is empty. [items] are rows shown in
 * its place, if any.
 */
class EmptyFeed(private val items: List<TimeItem>? = null) : DiffItem() {
    fun items(): List<TimeItem>? = items

    override fun getDiffId(): String = "empty-feed"

    override fun getDiffContent(): String = items.orEmpty().joinToString { it.diffContent }
}
