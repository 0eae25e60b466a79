package entity

/**
 * The play progress of one resource (a chapter, a video) of a content, as the play-progress service
 * hands it out; synced is null for a progress not stored yet.
 */
class PlayProgress {
    var resourceType: String = ""
    var resourceId: String = ""
    var contentId: String = ""
    var duration: Long = 0
    var position: Long = 0
    var synced: Boolean? = null
}
