/*
 * Draws a pull-to-refresh header for SmartRefreshLayout from two stacked Lottie views: a pull
 * animation scrubbed by drag progress and a looping release animation shown once the drag passes
 * the trigger point. onMoving switches between them using the released flag, while onStateChanged
 * records whether a refresh is running so that drags during a refresh are ignored. Both views are
 * built in initView, which must create releaseAnimation first because setting up pullAnimation
 * hides it.
 */
package com.seldatra.ilisten.hd.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.utils.LottieLoader
import com.seldatra.ilisten.hd.R
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.api.RefreshHeader as d_2
import com.scwang.smart.refresh.layout.api.RefreshLayout as f_2
import com.scwang.smart.refresh.layout.constant.RefreshState as b_2
import com.scwang.smart.refresh.layout.constant.SpinnerStyle as c_2

class LottieHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), d_2 {

    private var releaseAnimation: LottieAnimationView? = null
    private var pullAnimation: LottieAnimationView? = null
    /**
     * True between the Refreshing and RefreshFinish states, and onMoving does nothing while it is
     * set.
     */
    private var isRefreshing = false
    /**
     * Starts true so that the first drag below the threshold runs the reset branch, which shows
     * the pull view and hides the release view.
     */
    private var released = true

    init {
        initView()
    }

    override fun onStateChanged(
        refreshLayout: f_2,
        oldState: b_2,
        newState: b_2
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (newState == b_2.RefreshFinish) {
            isRefreshing = false
            releaseAnimation!!.cancelAnimation()
        } else if (newState == b_2.Refreshing) {
            isRefreshing = true
        }
    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int
    ) {
        if (isDragging && !isRefreshing) {
            // Above 1 the release loop starts only once per crossing, because released blocks any
            // repeat; a percent of exactly 1 matches neither branch and changes nothing.
            if (percent > 1f && !released) {
                releaseAnimation!!.playAnimation()
                releaseAnimation!!.setVisibility(VISIBLE)
                pullAnimation!!.setVisibility(INVISIBLE)
                released = true
            } else if (percent < 1f) {
                if (released) {
                    releaseAnimation!!.cancelAnimation()
                    pullAnimation!!.setVisibility(VISIBLE)
                    releaseAnimation!!.setVisibility(INVISIBLE)
                    released = false
                }
                // Below the threshold the pull animation follows the finger, so a drag at 0.4
                // shows it at 40% of its progress.
                pullAnimation!!.setProgress(percent)
            }
        }
    }

    private fun loadAnimation(view: LottieAnimationView, asset: String) {
        // The view is filled only when the loader calls back; on failure the bg_story drawable is
        // shown in place of an animation.
        LottieLoader.checkAsset(asset) { success, assets ->
            if (success) {
                view.setAnimation(assets)
                view.setFrame(0)
            } else {
                view.setImageResource(R.drawable.bg_story)
            }
        }
    }

    private fun initView() {
        mSpinnerStyle = c_2.MatchLayout
        val offset40 = DensityUtils.dp2px(context, 40f)
        // The header is 40 dp tall, while each animation view is 80 dp and aligned to its bottom
        // edge, so the animations are taller than the header itself.
        setLayoutParams(ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            offset40
        ))

        releaseAnimation = createAnimationView(context).apply {
            loadAnimation(this, "refresh/animate_release_to_refresh.json")
            repeatCount = LottieDrawable.INFINITE
        }
        pullAnimation = createAnimationView(context).apply {
            loadAnimation(this, "refresh/animate_pull_to_refresh.json")
            setVisibility(VISIBLE)
            releaseAnimation!!.setVisibility(INVISIBLE)
        }
        setBackgroundColor(Color.TRANSPARENT)
    }

    private fun createAnimationView(context: Context): LottieAnimationView {
        val lottieAnimationView = LottieAnimationView(context)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 80f)
        )
        params.addRule(CENTER_HORIZONTAL)
        params.addRule(ALIGN_PARENT_BOTTOM)
        lottieAnimationView.setLayoutParams(params)
        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        lottieAnimationView.playAnimation()
        addView(lottieAnimationView)
        return lottieAnimationView
    }

    override fun onDetachedFromWindow() {
        // Only the release view, which loops forever, is stopped and cleared before detaching.
        if (releaseAnimation != null) {
            releaseAnimation!!.cancelAnimation()
            releaseAnimation!!.clearAnimation()
        }
        super.onDetachedFromWindow()
    }
}
