package com.seldatra.android.widget.loading

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.seldatra.android.common.util.NetworkUtil

/**
 * Wraps a content view and shows one of its states: 0 loading, 1 content, 2 error, 3 empty,
 * 4 retry (no network; online it shows the content). Each state layout is inflated once, when
 * it is set.
 */
class CustomLoadingLayout(context: Context) : FrameLayout(context) {

    /** The wrapped view; it fills the wrapper, which took over its place. */
    var contentView: View? = null
        set(value) {
            field = value
            value?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

    private val stateViews = arrayOfNulls<View>(5)

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    private fun setStateLayout(state: Int, layoutId: Int) {
        stateViews[state]?.let { removeView(it) }
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        view.visibility = View.GONE
        addView(view)
        stateViews[state] = view
    }

    fun setLoadingLayout(layoutId: Int) = setStateLayout(0, layoutId)

    fun setErrorLayout(layoutId: Int) = setStateLayout(2, layoutId)

    fun setEmptyLayout(layoutId: Int) = setStateLayout(3, layoutId)

    fun setRetryLayout(layoutId: Int) = setStateLayout(4, layoutId)

    fun getErrorView(): View? = stateViews[2]

    fun getEmptyView(): View? = stateViews[3]

    fun getRetryView(): View? = stateViews[4]

    fun showState(shown: Int) {
        val state = if (shown == 4 && NetworkUtil.isConnected()) 1 else shown
        contentView?.visibility = if (state == 1) View.VISIBLE else View.GONE
        for (i in stateViews.indices) {
            stateViews[i]?.visibility = if (i == state) View.VISIBLE else View.GONE
        }
    }
}
