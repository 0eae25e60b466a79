/*
 * Paging state for a video list: a cursor and a flag marking the first request.
 */
package app.course.model

class VideoListParam {
    var lastId: String? = null
    var firstPage = true
}
