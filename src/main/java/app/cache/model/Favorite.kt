/*
 * Data class of user, story and audio fields, where audioType starts at -1 and isFavorite starts
 * false.
 */
package app.cache.model

data class Favorite(
    var userId: String? = null,
    var storyId: String? = null,
    var audioName: String? = null,
    var audioIcon: String? = null,
    var audioType: Int = -1,
    var updatedAt: Long = 0,
    var isFavorite: Boolean = false
)
