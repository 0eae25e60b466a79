package entity

/**
 * One recently played content (audio "A", video "V", comic "C", ...) as the recent-play service
 * hands it out. lastPlayTime is in seconds; -1 means the caller gave none.
 */
class PlayRecord(
    var id: String,
    var typeName: String,
    var title: String,
    var subTitle: String?,
    var isPay: Int,
) {
    var userId: String? = null
    var position: Long = 0
    var contentKind: String? = null
    var author: String? = null
    var chapterId: String? = null
    var icon: String? = null
    var chapterName: String? = null
    var duration: Long = 0
    var extraInfo: String? = null
    var lastPlayTime: Long = -1
}
