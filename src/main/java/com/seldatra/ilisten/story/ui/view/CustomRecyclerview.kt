/*
 * A RecyclerView that keeps a touch gesture from its parent while it can scroll in the direction
 * the finger moves, and hands the gesture back once it cannot.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomRecyclerview : RecyclerView {
    private var downX = 0
    private var downY = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // Every gesture starts claimed, so the parent cannot intercept before the
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // The larger offset from the down point picks the axis. Example: down at (100,50),
                // move to (60,55): dx -40 beats dy 5, so canScrollHorizontally(40) decides, and if
                // the list cannot scroll that way the parent may take over.
                if (abs(moveX - downX) > abs(moveY - downY)) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY))
                }
            }

            // Releasing at gesture end lets the parent intercept the next gesture normally.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        return super.dispatchTouchEvent(ev)
    }
}
