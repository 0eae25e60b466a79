/*
 * Gathers one play page: a StoryDetail imported as CourseInfo, its PlayItem list, a PlayQueue, and
 * the paid, cover, title and count fields.
 */
package app.story.model

import app.story.model.StoryDetail as CourseInfo

class PlayPageData {
    var story: CourseInfo? = null
    var items: MutableList<PlayItem> = ArrayList()
    var chapter: PlayQueue? = null
    var isPaid: Boolean = false
    var coverUrl: String? = null
    var title: String? = null
    var count: Int = 0
}
