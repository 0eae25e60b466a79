/*
 * Lets one scrollable child inside a ViewPager2 keep drags along the pager's axis instead of the
 * pager taking them. Each intercepted touch finds the nearest ViewPager2 ancestor and stops if the
 * child cannot scroll either way along the pager's orientation. On ACTION_DOWN it records the
 * start point and asks ancestors not to intercept. On ACTION_MOVE past the touch slop it hands the
 * gesture back to the pager when the drag is mostly across the pager's axis, or when the child
 * cannot scroll further that way.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {

    private var startX = 0f
    private var startY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only the first child is checked, so the host is meant to wrap exactly one scrollable view.
     */
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        // Walks up the view parents and returns null if no ViewPager2 ancestor exists.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moved right or down) gives direction -1, asking whether the
        // child can scroll back toward its start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 match the ViewPager2 horizontal and vertical orientation values.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleScroll(event: MotionEvent, orientation: Int) {
        val dx = event.x - startX
        val dy = event.y - startY
        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

        // movement along the pager's own axis counts only half
        val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
        // Example for a horizontal pager: dx=30 and dy=20 give scaledDx=15 and scaledDy=20, so the
        // drag counts as vertical.
        val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

        if (scaledDx > touchSlop || scaledDy > touchSlop) {
            // True when the drag runs across the pager's axis, so the pager is allowed to
            // intercept again.
            if (isVpHorizontal == (scaledDy > scaledDx)) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    fun handleTouchEvent(event: MotionEvent) {
        val parentVp = getParentViewPager() ?: return
        val orientation = parentVp.orientation

        // If the child cannot scroll along the pager's axis, the pager handles the touch normally.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            handleScroll(event, orientation)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // Only observes the event; interception is left to FrameLayout's default.
        return super.onInterceptTouchEvent(e)
    }
}
