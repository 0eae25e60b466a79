/*
 * A Record pairing a StoryMeta with one ChapterRecord and a mutable ChapterRecord list; its auth
 * flag is private.
 */
package app.story.model

import app.model.Record

class StoryPageState : Record() {
    var story: StoryMeta? = null

    var chapter: ChapterRecord? = null

    var chapters: MutableList<ChapterRecord> = ArrayList()

    private var hasAuth = false
}
