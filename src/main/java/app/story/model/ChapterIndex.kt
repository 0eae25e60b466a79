/*
 * Keeps a mutable list of entries, each holding only an optional name.
 */
package app.story.model

class ChapterIndex {
    var entries: MutableList<ChapterIndexEntry> = ArrayList()

    class ChapterIndexEntry(
        var name: String? = null
    )
}
