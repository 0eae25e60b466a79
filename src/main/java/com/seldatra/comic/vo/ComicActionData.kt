package com.seldatra.comic.vo

/**
 * What the action bar of a work detail shows: the work and the chapter last read.
 */
class ComicActionData {
    var comicId: String? = null
    var chapterId: String? = null
    var chapterName: String? = null
    var isRead: Boolean = false
}
