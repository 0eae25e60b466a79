package video.ui.listener

import com.seldatra.android.vplayer.exo.ui.VideoActivity
import g.l.a.a.e1
import g.l.a.a.g0

class ChapterSeekHandler(val activity: VideoActivity) : g0() {

    override fun b(
        player: e1,
        windowIndex: Int,
        positionMs: Long
    ): Boolean {
        var pos = positionMs
        // snap the seek target to a chapter start within the tolerance window
        val chapterIndex =
            activity.getChapters().indexOfFirst {
                (pos > it.positionMs - activity.retryDelayMs)
                        && (pos <= it.positionMs + activity.retryDelayMs)
            }
        if (chapterIndex >= 0) {
            pos = activity.getChapter(chapterIndex)!!.positionMs
        }
        // seekPosition sits below pos, so ChapterProgressListener can fire for the chapter at pos.
        activity.seekPosition = pos - activity.seekOffsetMs
        player.g(windowIndex, pos)

        return true
    }

    override fun d(player: e1, playWhenReady: Boolean): Boolean {
        // Records the requested state before passing it on.
        activity.autoPlay = playWhenReady
        player.s(playWhenReady)
        return true
    }

}
