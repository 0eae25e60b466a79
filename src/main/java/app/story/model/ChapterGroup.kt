/*
 * Pairs an optional title with an optional list of ChapterItem entries.
 */
package app.story.model

class ChapterGroup {
    var title: String? = null
    var chapters: List<ChapterItem>? = null
}
