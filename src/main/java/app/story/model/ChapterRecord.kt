/*
 * Open record of one chapter with id, title, url, timestamp, lock state and optional price fields.
 */
package app.story.model

/**
 * 章节记录
 */
open class ChapterRecord {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var timestamp: Long = 0
    var locked: Boolean = false
    var vipTip: String? = null
    var price: Int? = null
}
