/*
 * Lets a horizontal list be pulled past its end to trigger "see more". onInterceptTouchEvent takes
 * over the gesture once showMore is set, the first child can't scroll further right, and the
 * finger has moved left by more than the touch slop. onTouchEvent then shifts the child by half
 * the pull. On release it calls the listener if the pull passed the threshold.
 */
package com.seldatra.android.ilisten.panel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Holds a horizontal list. When [showMore] is set and the list is at its end, pulling further
 * left drags the list and releasing past [pullThreshold] calls the release listener ("see more").
 */
class HorizontalScrollMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var showMore: Boolean = false

    private var onRelease: (() -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is 60 dp in pixels: at density 3 it is 180 px.
     */
    private val pullThreshold = 60 * resources.displayMetrics.density
    private var downX = 0f
    private var pulled = false

    fun setOnReleaseListener(listener: () -> Unit) {
        onRelease = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                pulled = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Direction 1 asks whether the content can still scroll to the right. With no
                // child, null is not true, so the view counts as being at its end.
                val atEnd = getChildAt(0)?.canScrollHorizontally(1) != true
                if (showMore && atEnd && downX - ev.x > touchSlop) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = (downX - ev.x).coerceAtLeast(0f)
                pulled = dx > pullThreshold
                // The shift is half the pull and at most the threshold. At a 180 px threshold, a
                // 200 px pull moves the child 100 px, and anything past 360 px holds it at 180 px.
                getChildAt(0)?.translationX = -dx.coerceAtMost(pullThreshold * 2) / 2
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                getChildAt(0)?.translationX = 0f
                // A cancel only resets the translation. Only an up whose last move passed the
                // threshold calls the listener.
                if (pulled && showMore && ev.actionMasked == MotionEvent.ACTION_UP) {
                    onRelease?.invoke()
                }
                pulled = false
            }
        }
        return true
    }
}
