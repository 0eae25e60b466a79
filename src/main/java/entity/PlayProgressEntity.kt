package entity

/**
 * A new play-progress row of a user (not synced yet).
 */
class PlayProgressEntity(
    val userId: String,
    val contentId: String,
    val resourceId: String,
    val resourceType: String,
    val position: Long,
    val duration: Long,
)
