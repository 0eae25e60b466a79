/*
 * Re-prepares playback on request by stopping the activity's player and preparing it again;
 * nothing happens while player is null.
 */
package video.ui.listener

import com.seldatra.android.vplayer.exo.ui.VideoActivity
import com.google.android.exoplayer2.PlaybackPreparer

class PlaybackReadyListener(val activity: VideoActivity) : PlaybackPreparer {

    override fun preparePlayback() {
        activity.player?.run {
            this.stop()
            this.prepare()
        }
    }
}
