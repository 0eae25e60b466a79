/*
 * Holds a chapter's display text, cover, count and its track groups.
 */
package app.course.play

class ChapterInfo(var title: String?, var subtitle: String?, var cover: String?, var count: Int) {
    var items: MutableList<TrackGroup> = mutableListOf()
}
