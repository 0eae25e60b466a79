package vo

/**
 * A keyword shown as a tag in the search page's history; [keyword] is what tapping it searches.
 */
interface HotTag {
    fun keyword(): String?
}
