/*
 * Shows a cover image with a start button over the video and hides or shows itself as the player
 * reports play states. The playState and playing fields carry state between onPlayStateChanged,
 * showCover and the click handler. Until a play state arrives, a click goes to the cover listener.
 * After that, a click calls togglePlay on the attached wrapper only while playing is true.
 * showCover resets both fields, so the next click goes to the listener again.
 */
package com.seldatra.android.course.play.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.seldatra.android.course.databinding.VideoStartLayoutBinding
import com.seldatra.ilisten.base.utils.ThrottleClickListener
import com.seldatra.ilisten.base.utils.loadImage
import controller.ControlComponent
import controller.ControlWrapper
import v4.ControlWrapperImpl

/**
 * 视频封面及开始播放按钮
 */
class VideoStartView: FrameLayout, ControlComponent {

    /**
     * Null means no play state has arrived since construction or the last showCover.
     */
    private var playState: Int? = null

    /**
     * Set only by state 4 and cleared by states 3 and 1 and by showCover; states 6 and 7 change
     * visibility only while it is true.
     */
    private var playing: Boolean = false

    private val binding: VideoStartLayoutBinding
    private var controlWrapper: ControlWrapperImpl? = null

    private var listener: OnCoverClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = VideoStartLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.startButton.setOnClickListener(object : ThrottleClickListener() {
            override fun onSingleClick(v: View) {
                // With a play state present but playing false, the click does nothing.
                if (playState == null) {
                    listener?.onCoverClick()
                } else if (playing) {
                    controlWrapper?.togglePlay()
                }
            }
        })
    }

    fun setListener(listener: OnCoverClickListener?) {
        this.listener = listener
    }

    override fun attach(controlWrapper: ControlWrapper) {
        // A wrapper of any other type leaves the field null, so play-state clicks then do nothing.
        this.controlWrapper = controlWrapper as? ControlWrapperImpl
    }

    fun clearCover() = binding.ivCover.setImageBitmap(null)

    fun showCover(coverUrl: String?) {
        loadCover(coverUrl)
        this.playState = null
        this.playing = false
        visibility = View.VISIBLE
    }

    fun loadCover(coverUrl: String?) {
        binding.ivCover.loadImage(coverUrl)
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    // 根据播放状态切换封面的显示
    override fun onPlayStateChanged(playState: Int) {
        this.playState = playState
        when (playState) {
            // Hides and clears the cover only if it is visible, but always resets playing.
            3,
            1 -> {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                    clearCover()
                }
                playing = false
            }

            // Example: after 4 then 6 the view is gone; after 3 then 6 visibility is unchanged.
            6 -> {
                if (playing) {
                    visibility = View.GONE
                }
            }

            7 -> {
                if (playing) {
                    visibility = View.VISIBLE
                }
            }

            // Shows the view and marks it playing, so the start button then toggles playback.
            4 -> {
                visibility = View.VISIBLE
                playing = true
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {}

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun onProgressChanged(duration: Int, position: Int) = Unit

    interface OnCoverClickListener {
        fun onCoverClick(): Boolean
    }
}
