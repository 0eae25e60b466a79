package com.seldatra.ilisten.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout that leaves touches inside the given views (horizontal pagers, lists) to those
 * views instead of taking them for the drawer swipe.
 */
class HDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /** A screen whose content gives the drawer views that keep their own swipes. */
    interface Callback {
        fun setDrawerViews(drawerViews: Array<View>)

        fun clearDrawerViews()

        fun isDrawerEnabled(): Boolean? = null
    }

    /** A screen that locks views against the drawer swipe. */
    interface SwipeHost {
        fun lockViews(views: Array<out View>)

        fun unlockViews()
    }

    private val lockedViews = ArrayList<View>()
    private val rect = Rect()
    private val location = IntArray(2)

    fun setDrawerViews(views: Array<out View>) {
        lockedViews.clear()
        lockedViews.addAll(views)
    }

    fun clearDrawerViews() {
        lockedViews.clear()
    }

    fun lockViews(views: Array<out View>) = setDrawerViews(views)

    fun unlockViews() = clearDrawerViews()

    private fun isInLockedView(ev: MotionEvent): Boolean {
        for (view in lockedViews) {
            if (!view.isShown) continue
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) return true
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockedViews.isNotEmpty() && isInLockedView(ev)) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
