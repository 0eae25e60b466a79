package video.ui.listener

import com.seldatra.android.vplayer.exo.ui.VideoActivity
import g.l.a.a.c1

class PlaybackReadyListener(val activity: VideoActivity) : c1 {

    override fun a() {
        // Nothing happens while activity.player is null.
        activity.player?.run {
            this.c0()
            this.Q()
        }
    }
}
