/*
 * Starts hidden, and four callbacks decide its visibility. Entering full screen shows it if the
 * controls are showing and not locked; leaving full screen hides it. Controller show and hide are
 * applied only in full screen, a lock change shows or hides it based on the lock and the controls,
 * and the listed idle, aborted, preparing, prepared, error and completed play states force it
 * hidden. Every handler reads mControlWrapper, so attach must come first.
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
import android.widget.TextView
import xyz.doikki.videocontroller.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * dkplayer's full-screen title bar (back, title), with the way out of full screen left open to
 * subclasses. It shows only in full screen while the controls show.
 */
open class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IControlComponent {

    protected lateinit var mControlWrapper: ControlWrapper

    private val titleContainer: View
    private val titleText: TextView

    init {
        visibility = GONE
        // The layout is fixed here; only the way out of full screen can be overridden.
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_title_view, this, true)
        titleContainer = findViewById(R.id.title_container)
        titleText = findViewById(R.id.title)
        findViewById<View>(R.id.back).setOnClickListener {
            val activity = PlayerUtils.scanForActivity(context)
            // Back does nothing when no activity is found or the player is not in full screen.
            if (activity != null && mControlWrapper.isFullScreen) {
                exitFullScreen(activity)
            }
        }
    }

    fun setTitle(title: String?) {
        titleText.text = title
    }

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

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        // Outside full screen, showing and hiding the controls is ignored, so the title keeps its
        // current state.
        if (!mControlWrapper.isFullScreen) return
        visibility = if (isVisible) VISIBLE else GONE
        // The given animation plays both when the title shows and when it hides.
        if (anim != null) startAnimation(anim)
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // Other states, such as playing, paused or buffering, leave it unchanged; it reappears
            // only through the controller, lock or player-state callbacks.
            BaseVideoView.STATE_IDLE, BaseVideoView.STATE_START_ABORT, BaseVideoView.STATE_PREPARING,
            BaseVideoView.STATE_PREPARED, BaseVideoView.STATE_ERROR, BaseVideoView.STATE_PLAYBACK_COMPLETED -> visibility = GONE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        if (playerState == BaseVideoView.PLAYER_FULL_SCREEN) {
            if (mControlWrapper.isShowing && !mControlWrapper.isLocked) {
                visibility = VISIBLE
            }
            // Selection enables marquee scrolling of the title, if the layout's TextView uses it.
            titleText.isSelected = true
        } else {
            visibility = GONE
            titleText.isSelected = false
        }
    }

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {
        // Locking always hides it; unlocking shows it only while the controls are showing. For
        // example, unlocked with controls shown gives VISIBLE, and unlocked with controls hidden
        // gives GONE.
        visibility = if (isLocked) GONE else if (mControlWrapper.isShowing) VISIBLE else GONE
    }
}
