/*
 * Groups an optional NavItem list with a flag for whether more items exist.
 */
package app.story.model

class NavSection {
    var items: List<NavItem>? = null
    var hasMore: Boolean = false
}
