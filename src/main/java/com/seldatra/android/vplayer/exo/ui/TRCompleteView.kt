/*
 * Shows a clickable overlay when the player reports play state 5 (marked as playback complete).
 * The overlay has a retry control that unlocks and replays, and a button that leaves fullscreen.
 * The player drives it through the ControlComponent callbacks once attach has stored the
 * ControlWrapper, and every action goes through that wrapper, so clicks before attach do nothing.
 * onPlayerStateChanged also moves the fullscreen-exit button clear of a display cutout in
 * landscape. Child views are looked up once through findCachedView and then reused.
 */
package com.seldatra.android.vplayer.exo.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.seldatra.android.vplayer.exo.R
import controller.ControlComponent
import controller.ControlWrapper
import com.seldatra.ilisten.base.utils.ActivityUtils

class TRCompleteView : FrameLayout, ControlComponent {
    private var controlWrapper: ControlWrapper? = null
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // Hidden from construction until play state 5 arrives.
        this.visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.idd_vply_complete_view, this, true)
        (findCachedView(R.id.complete_retry) as? LinearLayout)?.setOnClickListener(::onRetryClick)
        (findCachedView(R.id.mStopFullscreen) as AppCompatImageView).setOnClickListener(::onFullscreenStopClick)
        // A clickable view consumes touches, so taps on the overlay do not reach the views behind
        // it.
        this.isClickable = true
    }

    private fun onRetryClick(view: View?) {
        // Unlocks before replaying. Replay gets true here, while the reconnect in TRErrorView
        // passes false.
        controlWrapper?.setLocked(false)
        controlWrapper?.replay(true)
    }

    private fun onFullscreenStopClick( view: View?) {
        if (controlWrapper?.isFullScreen() == true) {
            ActivityUtils.getActivity(view?.context)?.also {
                if (!it.isFinishing) {
                    // The requested orientation is reset to unspecified before stopFullScreen, and
                    // only while the activity is not finishing. The portrait check below runs even
                    // when no activity is found.
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    controlWrapper!!.stopFullScreen()
                }
            }
            if (controlWrapper?.isPortrait() == true) {
                controlWrapper?.lockPortrait()
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // 播放完成
            5 -> {
                this.visibility = View.VISIBLE
                (findCachedView(R.id.mStopFullscreen) as? AppCompatImageView)?.apply {
                    // The exit button shows only when the wrapper reports fullscreen at the moment
                    // this state arrives.
                    this.visibility =
                        if (controlWrapper?.isFullScreen() == true) View.VISIBLE else View.GONE
                }
                // Raised above its sibling views so the overlay draws on top of the other
                // components.
                bringToFront()
            }
            else -> {
                this.visibility = View.GONE
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            // 进入普通模式
            10 -> {
                findCachedView(R.id.mStopFullscreen)?.visibility = View.GONE
            }

            // 进入全屏模式
            11 -> {
                findCachedView(R.id.mStopFullscreen)?.visibility = View.VISIBLE
            }
        }

        // 处理刘海屏
        ActivityUtils.getActivity(context)?.apply {
            // Margins change only when fullscreen is enabled, and they follow the requested
            // orientation rather than the measured one. Example: landscape with a cutout height of
            // 80 sets a left margin of 80, while reverse landscape and portrait reset all margins
            // to 0. Any other orientation leaves the margins as they were. A missing wrapper gives
            // a cutout height of 0.
            if (controlWrapper?.isFullScreenEnabled() == true) {
                val orientation = requestedOrientation
                val cutoutHeight: Int = controlWrapper?.getCutoutHeight() ?: 0
                val mStopFullscreen = findCachedView(R.id.mStopFullscreen)
                (mStopFullscreen?.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                    when (orientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                            params.setMargins(cutoutHeight, 0, 0, 0)
                        }
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                            params.setMargins(0, 0, 0, 0)
                        }
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                            params.setMargins(0, 0, 0, 0)
                        }
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onLockStateChanged(isLocked: Boolean) {}

    override fun onProgressUpdate(position: Int, duration: Int) {}

    /**
     * Memoises lookups by id. Only views that are found get stored, so an id missing from the
     * layout is searched for again on every call.
     */
    private fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }
}
