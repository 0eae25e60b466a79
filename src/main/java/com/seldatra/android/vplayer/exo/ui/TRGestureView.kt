/*
 * Shows gesture feedback in a central container. That is either a seek-direction icon, or a volume
 * or brightness icon with a percentage bar. The gesture controller calls showCenterContainer, then
 * the step callbacks, then fadeOutCenterContainer. The fade leaves the container at alpha 0 and
 * GONE, so showCenterContainer must run again before the next gesture's feedback can be seen. The
 * wrapper kept from attach is used only to hide the other controls.
 */
package com.seldatra.android.vplayer.exo.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.seldatra.android.vplayer.exo.R
import controller.ControlWrapper
import controller.GestureControlComponent

/**
 * 手势显示控制视图
 */
open class TRGestureView: FrameLayout, GestureControlComponent {
    private var controlWrapper: ControlWrapper? = null

    private var iconView: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var centerContainer: View? = null
    private val viewCache = mutableMapOf<Int, View>()


    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        this.visibility = View.VISIBLE
        // With a non-null root and no attach flag given, the inflated layout is attached to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.idd_vply_gesture_control_view, this)
        iconView = findViewById(R.id.iv_icon)
        progressBar = findViewById(R.id.pro_percent)
        centerContainer = findViewById(R.id.center_container)
    }

    override fun onPlayStateChanged(playState: Int) {

    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    /**
     * 手势左右滑动改变播放位置时回调
     */
    override fun onSeekStep(slideToWhere: Int, targetPosition: Int, currentPosition: Int) {
        // A seek shows only the icon, so any percentage bar left from a volume or brightness
        // gesture is hidden.
        progressBar?.visibility = View.GONE
        // Example: slideToWhere 12000 with targetPosition 10000 picks the fast-forward icon. Equal
        // values fall through to rewind.
        if (slideToWhere > targetPosition) {
            iconView?.setImageResource(R.drawable.idd_vply_ic_action_fast_forward)
        } else {
            iconView?.setImageResource(R.drawable.idd_vply_ic_action_fast_rewind)
        }
    }

    override fun fadeOutCenterContainer() {
        centerContainer?.animate()?.apply {
            alpha(0f)
            setDuration(300)
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The container is hidden only after the 300 ms fade ends. Its alpha stays at
                    // 0 until showCenterContainer resets it.
                    centerContainer?.visibility = View.GONE
                }
            })
            start()
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    /**
     * 手势调整音量大小时回调
     */
    override fun onVolumeChanged(percent: Int) {
        progressBar?.visibility = View.VISIBLE
        iconView?.setImageResource(R.drawable.idd_vply_ic_action_volume_up)
        // The percent is passed on unchanged, and ProgressBar clamps any value outside its min and
        // max range.
        progressBar?.progress = percent
    }

    override fun onBrightnessChanged(percent: Int) {
        progressBar?.visibility = View.VISIBLE
        iconView?.setImageResource(R.drawable.idd_vply_ic_action_brightness)
        progressBar?.progress = percent
    }


    override fun attach(wrapper: ControlWrapper) {
        this.controlWrapper = wrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun onProgressUpdate(position: Int, duration: Int) {

    }

    override fun showCenterContainer() {
        // Hides the wrapper's controls first, so they are not on screen at the same time as the
        // gesture feedback.
        controlWrapper?.hide()
        centerContainer?.visibility = View.VISIBLE
        centerContainer?.alpha = 1f
    }
}
