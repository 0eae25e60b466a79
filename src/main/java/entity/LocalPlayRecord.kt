package entity

/**
 * A stored recent-play record of one user (the guest id when signed out); times in seconds.
 */
class LocalPlayRecord {
    var userId: String = ""
    var id: String = ""
    var title: String = ""
    var subTitle: String? = null
    var typeName: String? = null
    var position: Long = 0
    var author: String? = null
    var chapterId: String? = null
    var icon: String? = null
    var isPay: Int? = null
    var duration: Long = 0
    var chapterName: String? = null
    var contentKind: String? = null
    var extraInfo: String? = null
    var lastPlayTime: Long = 0
    var recordTime: Long = 0
}
