/*
 * Asks for a refresh when the section is null, has no items, or is marked hasMore.
 */
package app.story.flow

import app.story.model.NavSection

object ShouldRefreshPredicate : ((NavSection?) -> Boolean) {
    override fun invoke(section: NavSection?): Boolean {
        return section?.items.isNullOrEmpty() || (section != null && section.hasMore)
    }
}
