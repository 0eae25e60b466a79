package entity

/**
 * A stored play-progress row of a user; one per user, resource type, resource id and content id.
 */
class PlayProgressRecord {
    var userId: String = ""
    var resourceId: String = ""
    var contentId: String = ""
    var resourceType: String = ""
    var position: Long = 0
    var duration: Long = 0
    var synced: Boolean = false
}
