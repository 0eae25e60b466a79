/*
 * Assigning a new keyword clears the suggestion and leaves changed true. New instances also start
 * with changed true.
 */
package app.story.route.model

class SearchKeyword(keyword: String) {
    var keyword: String = keyword
        set(value) {
            field = value
            suggestion = null
            changed = false
            changed = true
        }
    var suggestion: String? = null
    var changed: Boolean = true
}
