package com.evmeria.android.ilisten.tv.utils.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/** A round image (an avatar, an audio's cover) that can turn like a record while it plays. */
class RotateCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private val clip = Path()
    private var animator: ObjectAnimator? = null

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }

    private var animDuration = 20000L
    private var canRotate = true

    /** How long one turn takes, in ms. */
    fun setAnimduration(duration: Long) {
        animDuration = duration
        animator?.duration = duration
    }

    /** Whether the image turns at all. */
    fun setCanRotate(rotate: Boolean) {
        canRotate = rotate
        if (!rotate) stop()
    }

    /** Starts turning, or goes on from where it paused. */
    fun start() {
        if (!canRotate) return
        val a = animator ?: ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            animator = this
        }
        if (a.isPaused) a.resume() else if (!a.isStarted) a.start()
    }

    fun pause() {
        animator?.pause()
    }

    /** Stops turning and stands upright again. */
    fun stop() {
        animator?.cancel()
        animator = null
        rotation = 0f
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
