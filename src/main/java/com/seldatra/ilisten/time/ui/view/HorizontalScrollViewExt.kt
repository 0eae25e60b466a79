/*
 * A horizontal scroll view that asks its parent not to intercept touch events from the moment a
 * finger goes down until it lifts, so an enclosing view cannot claim the drag partway through.
 */
package com.seldatra.ilisten.time.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class HorizontalScrollViewExt : HorizontalScrollView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 按下时阻止父布局拦截触摸事件，抬起时恢复
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // Normal dispatch still runs afterwards, so scrolling behaves as usual.
        return super.dispatchTouchEvent(event)
    }
}
