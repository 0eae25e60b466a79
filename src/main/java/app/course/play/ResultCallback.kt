/*
 * Single-method callback through which a ChapterInfo result reaches a caller.
 */
package app.course.play

interface ResultCallback {
    fun onResult(chapterInfo: ChapterInfo)
}
