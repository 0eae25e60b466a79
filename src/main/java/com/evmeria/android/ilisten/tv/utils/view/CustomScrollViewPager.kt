/*
 * ViewPager that filters touch by an allowed swipe direction before letting the pager handle it.
 * TOUCH_DIRECTION_ALL passes every event and TOUCH_DIRECTION_NONE blocks every event. For LEFT or
 * RIGHT, the x of ACTION_DOWN is stored, and each later ACTION_MOVE is checked against it.
 */
package com.evmeria.android.ilisten.tv.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomScrollViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Starts as NONE, so the pager ignores touch until setAllowedDirection is called.
     */
    private var allowedDirection = TOUCH_DIRECTION_NONE
    private var downX: Float = 0f
    companion object {
        const val TOUCH_DIRECTION_LEFT = 1
        const val TOUCH_DIRECTION_RIGHT = 2
        const val TOUCH_DIRECTION_NONE = 3
        const val TOUCH_DIRECTION_ALL = 0

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A blocked event is neither handled nor intercepted by the pager.
        return if (isTouchAllowed(event)) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isTouchAllowed(event)) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    // 仅允许通过setAllowedDirection来设置触摸的滑动方向
    fun setAllowedDirection(direction: Int) {
        this.allowedDirection = direction
    }

    private fun isTouchAllowed(event: MotionEvent): Boolean {
        if (allowedDirection == TOUCH_DIRECTION_ALL) {
            // 设置为全部方向时，所有方向都允许
            return true
        } else if (allowedDirection == TOUCH_DIRECTION_NONE) {
            return false
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // Example under RIGHT: down at x 100, a move to 140 is refused, a move to 80 passes.
            // LEFT refuses moves below downX.
            downX = event.x
            return true
        } else if (event.action == MotionEvent.ACTION_MOVE) try {
            // 如果设置的允许的方向与实际方向是一致的，则允许，否则禁止
            if (event.x - downX > 0 && allowedDirection == TOUCH_DIRECTION_RIGHT) return false else if (event.x - downX < 0 && allowedDirection == TOUCH_DIRECTION_LEFT) return false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Up, cancel and other actions always pass, as do moves not refused above.
        return true
    }
}
