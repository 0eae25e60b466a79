package com.seldatra.ilisten.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import kotlin.math.abs

/**
 * A layout whose content can be pulled past its edges. The edges that pull are the bits of the
 * direction: 1 left, 2 top, 4 right, 8 bottom. A pull that starts where the content cannot scroll
 * any further shows that edge's view; once released far enough it reports the edge to the
 * callback, which ends the pull with finishRefresh.
 */
class SwipeToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnRefreshCallback {
        fun onRefresh(type: Int)
    }

    private var direction = 0
    private val edgeViews = HashMap<Int, View>()
    private var callback: OnRefreshCallback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var pullEdge = 0
    private var pullDistance = 0f

    fun setDirection(direction: Int) {
        this.direction = direction
    }

    fun setLeftView(@LayoutRes layout: Int) = setEdgeView(LEFT, layout)

    fun setTopView(@LayoutRes layout: Int) = setEdgeView(TOP, layout)

    fun setRightView(@LayoutRes layout: Int) = setEdgeView(RIGHT, layout)

    fun setBottomView(@LayoutRes layout: Int) = setEdgeView(BOTTOM, layout)

    fun setOnRefreshCallback(callback: OnRefreshCallback?) {
        this.callback = callback
    }

    /** Ends the pull after delay ms: the edge view goes away. */
    fun finishRefresh(delay: Int) {
        postDelayed({ resetPull() }, delay.toLong())
    }

    private fun setEdgeView(edge: Int, @LayoutRes layout: Int) {
        edgeViews.remove(edge)?.let { removeView(it) }
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        view.visibility = View.GONE
        addView(view)
        edgeViews[edge] = view
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { !edgeViews.containsValue(it) }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                pullEdge = 0
            }
            MotionEvent.ACTION_MOVE -> {
                val edge = edgeOf(ev.x - downX, ev.y - downY)
                if (edge != 0) {
                    pullEdge = edge
                    edgeViews[edge]?.visibility = View.VISIBLE
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pullEdge == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                pullDistance = if (pullEdge == LEFT || pullEdge == RIGHT) abs(event.x - downX) else abs(event.y - downY)
            }
            MotionEvent.ACTION_UP -> {
                val edge = pullEdge
                if (pullDistance > touchSlop * 3) {
                    callback?.onRefresh(edge)
                } else {
                    resetPull()
                }
            }
            MotionEvent.ACTION_CANCEL -> resetPull()
        }
        return true
    }

    /** The edge a move of (dx, dy) pulls, when it is enabled and the content is at that edge; else 0. */
    private fun edgeOf(dx: Float, dy: Float): Int {
        val content = content() ?: return 0
        val edge = if (abs(dx) > abs(dy)) {
            if (abs(dx) < touchSlop) return 0
            if (dx > 0) LEFT else RIGHT
        } else {
            if (abs(dy) < touchSlop) return 0
            if (dy > 0) TOP else BOTTOM
        }
        if (direction and edge == 0) return 0
        val atEdge = when (edge) {
            LEFT -> !content.canScrollHorizontally(-1)
            RIGHT -> !content.canScrollHorizontally(1)
            TOP -> !content.canScrollVertically(-1)
            else -> !content.canScrollVertically(1)
        }
        return if (atEdge) edge else 0
    }

    private fun resetPull() {
        pullEdge = 0
        pullDistance = 0f
        edgeViews.values.forEach { it.visibility = View.GONE }
    }

    companion object {
        const val LEFT = 1
        const val TOP = 2
        const val RIGHT = 4
        const val BOTTOM = 8
    }
}
