package com.seldatra.android.vplayer.exo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * ExoPlayer's PlayerView with the video screen's extras: a back button in the controller
 * (exo_top_back) and the controller's progress listener.
 */
class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.exoplayer2.ui.PlayerView(context, attrs, defStyleAttr) {

    val surfaceView: View?
        get() = videoSurfaceView

    fun setTopBackListener(listener: View.OnClickListener?) {
        findViewById<View>(R.id.exo_top_back)?.setOnClickListener(listener)
    }

    fun setProgressUpdateListener(listener: PlayerControlView.ProgressUpdateListener?) {
        findViewById<PlayerControlView>(R.id.exo_controller)?.setProgressUpdateListener(listener)
    }
}
