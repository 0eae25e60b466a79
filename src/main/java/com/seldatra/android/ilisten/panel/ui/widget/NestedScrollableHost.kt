/*
 * Wraps one child in a FrameLayout and, during the intercept pass, decides whether the nearest
 * enclosing ViewPager2 may take over the gesture. On a down event it stops ancestors from
 * intercepting. On each move past the touch slop it picks the dominant axis and checks whether the
 * child can still scroll that way, then allows or blocks interception. If the child cannot scroll
 * along the pager's axis at all, nothing is changed. The host's own return value is always
 * FrameLayout's result.
 */
package com.seldatra.android.ilisten.panel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

/**
 * 手势嵌套的兼容处理。
 * 策略：当子视图当前滑动方向，与父视图滚动方向 不同 或者 不可以继续滑动时，允许父视图拦截事件
 */
class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Read once from ViewConfiguration and compared against the weighted move distances.
     */
    private var touchSlop = 0
    /**
     * Set on ACTION_DOWN; every later move is measured from here, so a move with no earlier down
     * measures from 0.
     */
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a finger moving right or down (delta 1f) scrolls content
        // back toward its start, so direction becomes -1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical orientations; with no child the
            // answer is false.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private val parentViewPager: ViewPager2?
        get() {
            // The walk starts at the direct parent and climbs until a ViewPager2 is found, giving
            // null if none exists.
            var v: View? =  (parent as? View)
            while (v != null && v !is ViewPager2) {
                v = (v.parent as? View)
            }
            return v as? ViewPager2
        }

    private fun handleInterceptEvent(ev: MotionEvent) {
        val parentVp = parentViewPager ?: return
        val orientation = parentVp.orientation
        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Disallow parent to intercept touch events.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                resolveGesture(ev, orientation)
            }
        }
    }

    private fun resolveGesture(ev: MotionEvent, orientation: Int) {
        val dx: Float = ev.x - downX
        val dy: Float = ev.y - downY
        val isParentVp = orientation == 0

        // The move along the pager's axis is halved, so it must be twice as long to win. For a
        // horizontal pager with touchSlop 8, dx 20 and dy 12 give scaledDx 10 and scaledDy 12; dy
        // wins, and parents may intercept.
        val scaledDx = Math.abs(dx) * (if (isParentVp) .5f else 1f)
        val scaledDy = Math.abs(dy) * (if (isParentVp) 1f else .5f)

        if (scaledDx > touchSlop || scaledDy > touchSlop) {
            if (isParentVp == (scaledDy > scaledDx)) {
                // Gesture is perpendicular, allow all parents to intercept
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                // Gesture is parallel, disallow any parent to intercept
                if (canChildScroll(orientation, if (isParentVp) dx else dy)) {
                    // A parallel drag stays with the child only while it can still scroll that
                    // way; at its edge the pager may take the swipe.
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }
}
