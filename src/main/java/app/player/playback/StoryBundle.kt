/*
 * Keeps only the title as a property, and mediaList starts empty for callers to fill.
 */
package app.player.playback

import com.seldatra.ilisten.story.play.StoryMedia

/**
 * 一个 story 对应的多个媒体文件。
 */
class StoryBundle(
     var title: String?, storyName: String?, storyIcon: String, count: Int
) {
     var mediaList: MutableList<StoryMedia> = ArrayList()
}
