/*
 * Control dispatcher for VideoActivity that moves a seek landing within seekToleranceMs of a
 * chapter start onto that start, sets seekPosition for chapter detection, and copies play and
 * pause requests into activity.autoPlay before it applies them.
 */
package video.ui.listener

import com.seldatra.android.vplayer.exo.ui.VideoActivity
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player

class ChapterSeekHandler(val activity: VideoActivity) : DefaultControlDispatcher() {

    override fun dispatchSeekTo(
        player: Player,
        windowIndex: Int,
        positionMs: Long
    ): Boolean {
        var pos = positionMs
        // snap the seek target to a chapter start within the tolerance window
        val chapterIndex =
            activity.getChapters().indexOfFirst {
                (pos > it.positionMs - activity.seekToleranceMs)
                        && (pos <= it.positionMs + activity.seekToleranceMs)
            }
        // With seekToleranceMs 500 and a chapter at 10000, a seek to 9700 matches (9500 < 9700 <=
        // 10500) and becomes 10000, while a seek to 9500 does not match.
        if (chapterIndex >= 0) {
            pos = activity.getChapter(chapterIndex)!!.positionMs
        }
        // When seekOffsetMs is positive, seekPosition lands just before the chapter start, so
        // ChapterProgressListener's (seekPosition, position] window includes that start and pauses
        // there.
        activity.seekPosition = pos - activity.seekOffsetMs
        player.seekTo(windowIndex, pos)

        return true
    }

    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
        activity.autoPlay = playWhenReady
        player.playWhenReady = playWhenReady
        return true
    }

}
