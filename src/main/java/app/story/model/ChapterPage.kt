/*
 * One page of CategoryNode items with page number, total, next-page and loaded flags.
 */
package app.story.model

class ChapterPage {
    var items: List<CategoryNode>? = null

    var page: Int = 0

    var total: Int = 0

    var hasNext: Boolean = false

    var loaded: Boolean = false
}
