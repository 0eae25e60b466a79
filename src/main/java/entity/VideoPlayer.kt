package entity

/**
 * The video the player is showing, as the cast screen sends it to a TV: address, name, length
 * in ms, cover, quality (480, 720...) and the content it belongs to.
 */
class VideoPlayer {
    var url: String? = null
    var name: String? = null
    var duration: Long = 0
    var titleUrl: String? = null
    var quality: Int = 0
    var contentId: String? = null
    var contentType: Int = 0
}
