package app.cache.model

/**
 * One story as the lists hand it to IStoryService.saveStories, which stores it as a StoryEntity.
 */
class AudioItem {
    var id: String? = null
    var providerId: String? = null
    var type: Int = 0
    var name: String? = null
    var desc: String? = null
    var writer: String? = null
    var author: String? = null
    var cover: String? = null
    var ageTag: String? = null
    var descH5: String? = null
    var webLink: String? = null
    var playTimes: String? = null
    var canFollow: Boolean = false
}
