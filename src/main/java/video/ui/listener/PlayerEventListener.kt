/*
 * Reacts to player state and errors on behalf of VideoActivity. A paused ready state is treated as
 * a chapter pause when pauseReason is -2, the value ChapterProgressListener passes to
 * pausePlayback, a chapter index is pending and wasPlaying is false. In that case it sets
 * wasPlaying, turns off autoPlay and calls onSeek with that index. The ended state clears this
 * pause state and then calls onReady. Source errors whose cause chain holds a
 * BehindLiveWindowException set autoPlay to true and reset position to C.TIME_UNSET.
 */
package video.ui.listener

import app.common.log.AppLog
import com.seldatra.android.vplayer.exo.ui.VideoActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BehindLiveWindowException

class PlayerEventListener(val activity: VideoActivity) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                if (!playWhenReady) {
                    // In this listener wasPlaying is reset only in the STATE_ENDED branch below.
                    if (activity.pauseReason == -2 && !activity.wasPlaying && activity.pendingIndex >= 0) {
                        AppLog.debug("VIDEO", "pausedReason=${activity.pauseReason}")
                        val index = activity.pendingIndex
                        // 防止 ChapterProgressListener 多次触发
                        if (!activity.wasPlaying) {
                            activity.wasPlaying = true
                            activity.autoPlay = false
                            activity.onSeek(index)
                        }
                    }
                }
            }

            Player.STATE_ENDED -> {
                // The ended state clears all chapter pause state before onReady.
                activity.pendingIndex = -1
                activity.wasPlaying = false
                activity.pauseReason = VideoActivity.PAUSE_REASON_NONE
                activity.onReady()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        var ignore = false
        // Only source errors are checked. The cause chain is walked until a
        // BehindLiveWindowException is found or the chain ends.
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            var rootCause: Throwable? = error.sourceException
            while (rootCause != null) {
                if (rootCause is BehindLiveWindowException) {
                    ignore = true
                    break
                }
                rootCause = rootCause.cause
            }
        }
        // Errors without a BehindLiveWindowException in the chain leave state untouched.
        if (ignore) {
            activity.autoPlay = true
            activity.position = C.TIME_UNSET
        }
    }

}
