/*
 * One callback carrying the ChapterInfo that playback has switched to.
 */
package app.course.play

// 当前播放章节变化的监听器
interface PlayItemChangeListener {
    fun onPlayItemChanged(item: ChapterInfo)
}
