/*
 * Starts hidden and appears only when the play state becomes completed; it is then brought above
 * its sibling components, and any other play state hides it again. The replay and stop-fullscreen
 * handlers both use mControlWrapper, so attach has to run before any click or state callback, or
 * the lateinit access throws. The stop-fullscreen button is shown only in full screen, and it is
 * updated both on completion and on each player-state change.
 */
package com.seldatra.android.vplayer.ui.component

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import xyz.doikki.videocontroller.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * dkplayer's end-of-play overlay (replay, leave full screen), with the layout and the way out of
 * full screen left open to subclasses.
 */
open class CompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IControlComponent {

    protected lateinit var mControlWrapper: ControlWrapper

    /**
     * Nullable because a layout from an overridden getLayoutId may not contain stop_fullscreen;
     * the replay button is looked up the same null-tolerant way.
     */
    private val stopFullscreen: View?

    init {
        visibility = GONE
        // getLayoutId is an open call made from init, so an override runs before the subclass's
        // own properties are set and must not read them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findViewById<View>(R.id.iv_replay)?.setOnClickListener { mControlWrapper.replay(true) }
        stopFullscreen = findViewById(R.id.stop_fullscreen)
        stopFullscreen?.setOnClickListener {
            if (mControlWrapper.isFullScreen) {
                val activity = PlayerUtils.scanForActivity(context)
                // Nothing happens when no activity can be found from the context or when that
                // activity is finishing.
                if (activity != null && !activity.isFinishing) {
                    exitFullScreen(activity)
                }
            }
        }
        // Being clickable makes the overlay consume taps, so they do not pass to the views beneath
        // it.
        isClickable = true
    }

    open fun getLayoutId(): Int = R.layout.dkplayer_layout_complete_view

    /** Leaves full screen back to portrait. */
    open fun exitFullScreen(activity: Activity) {
        // Sets portrait before telling the wrapper to stop full screen; an override that skips
        // super has to do both itself.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mControlWrapper.stopFullScreen()
    }

    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View = this

    /**
     * Showing and hiding the controller has no effect here, because the overlay follows the play
     * state only.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayStateChanged(playState: Int) {
        if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
            visibility = VISIBLE
            stopFullscreen?.visibility = if (mControlWrapper.isFullScreen) VISIBLE else GONE
            bringToFront()
        } else {
            visibility = GONE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        stopFullscreen?.visibility = if (playerState == BaseVideoView.PLAYER_FULL_SCREEN) VISIBLE else GONE
    }

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {}
}
