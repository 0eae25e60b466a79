/*
 * Holds story-level play and price settings, all numeric except the nullable story id; playMode
 * defaults to 1.
 */
package app.story.model

class PlayQueue {
    var storyId: String? = null
    var chapterCount: Int = 0
    var status: Int = 0
    var storyType: Int = 0
    var playMode: Int = 1
    var mediaList: Int = 0
    var goodsId: Int = 0
    var price: Int = 0
    var originalPrice: Int = 0
    var marketPrice: Int = 0
    var adFlag: Int = 0
}
