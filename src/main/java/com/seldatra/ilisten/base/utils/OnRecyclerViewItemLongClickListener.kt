/*
 * An item touch listener that intercepts a touch event only when the gestureDetector set from
 * outside consumes it, and declares click and long-click callbacks for subclasses. With no
 * detector set, it intercepts nothing.
 */
package com.seldatra.ilisten.base.utils

import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

abstract class OnRecyclerViewItemLongClickListener : RecyclerView.SimpleOnItemTouchListener() {
    var gestureDetector: GestureDetectorCompat? = null
    override fun equals(other: Any?): Boolean {
        // Any two instances compare equal, whatever their detectors.
        return other is OnRecyclerViewItemLongClickListener
    }

    override fun hashCode(): Int {
        return if (null != gestureDetector) gestureDetector.hashCode() else 0
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning true makes RecyclerView send the rest of the gesture to this listener instead
        // of the child views.
        return gestureDetector?.onTouchEvent(e)?:false
    }

    abstract fun onItemClick(view: View, position: Int)
    abstract fun onItemLongClick(view: View, position: Int)
}
