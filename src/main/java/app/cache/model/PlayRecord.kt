/*
 * Mutable holder of key, story id, title, icon and an integer status that starts at 1.
 */
package app.cache.model

class PlayRecord {

    var key: String? = null
    var storyId: String? =null
    var title: String ? =null
    var status: Int = 1
    var icon: String? =null

}
