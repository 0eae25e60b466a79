/*
 * Names a story, a chapter and a position; preparePlay fills it in and emits it.
 */
package app.story.model

class PlayProgress {
    /**
     * 专辑ID
     */
    var storyId: String = ""

    /**
     * 章节ID
     */
    var chapterId: String = ""

    /**
     * 播放位置
     */
    var position: Long = 0
}
