/*
 * Describes one playable chapter entry with story and chapter ids, cover, author, duration, tags,
 * status and state flags; progress starts at -1.
 */
package app.story.model

import app.model.Identifiable

class PlayItem : Identifiable {
    var position: Int = 0
    var storyId: String? = null
    var storyName: String? = null
    var chapterId: String? = null
    var cover: String? = null
    var author: String? = null
    var duration: Int = 0
    var tagIds: List<Int>? = null
    var status: Int = 0
    var downloaded = false
    var favorite: Boolean? = null
    var paid: Boolean = false
    var finished: Boolean = false
    var progress: Int = -1

    override fun summary(): String {
        return "$storyName$chapterId$downloaded$paid$finished"
    }

    /**
     * Concatenates with no separator, so story "A" with chapter "12" and story "A1" with chapter
     * "2" both give "A12".
     */
    override fun idString(): String {
        return "$storyName$chapterId"
    }
}
