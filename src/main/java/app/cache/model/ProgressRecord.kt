/*
 * Mutable holder of position, titles, nullable start and end times, cover, url and a note that
 * defaults to an empty string.
 */
package app.cache.model

class ProgressRecord {

    var position = 0
    var title: String? = null
    var subtitle: String? = null
    var startTime: Int? = null
    var endTime: Int? = null
    var cover: String? = null
    var url: String? = null
    var note = ""
}
