/*
 * On each progress tick, finds the first chapter whose start lies in (seekPosition, position]. For
 * example, with seekPosition 1000, position 5200 and chapters at 0 and 5000, it picks index 1. It
 * then stores that index, moves seekPosition up to position so the same chapter does not match
 * again, and pauses with reason -2.
 */
package video.ui.listener

import com.google.android.exoplayer2.ui.PlayerControlView
import com.seldatra.android.vplayer.exo.ui.VideoActivity

class ChapterProgressListener(val activity: VideoActivity) : PlayerControlView.ProgressUpdateListener {

    override fun onProgressUpdate(position: Long, bufferedPosition: Long) {
        val index = activity.getChapters().indexOfFirst {
            it.positionMs > activity.seekPosition && it.positionMs <= position
        }
        if (index >= 0) {
            activity.pendingIndex = index
            activity.seekPosition = position
            // -2 is the pauseReason that PlayerEventListener checks in the ready state.
            activity.pausePlayback(-2)
        }
    }
}
