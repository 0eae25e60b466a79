package entity

/**
 * The fields of a recent-play record that a sync updates; the play times of the stored record stay.
 */
class RecordSyncEntity(
    var userId: String,
    var title: String,
    var id: String,
    var typeName: String,
    var position: Long,
    var isPay: Int,
    var subTitle: String?,
    var author: String,
    var chapterId: String,
    var icon: String,
    var duration: Long,
    var extraInfo: String?,
)
