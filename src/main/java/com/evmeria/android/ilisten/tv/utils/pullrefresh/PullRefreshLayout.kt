package com.evmeria.android.ilisten.tv.utils.pullrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.utils.pullrefresh.footer.LoadingRefreshFooter
import com.evmeria.android.ilisten.tv.utils.pullrefresh.footer.RefreshFooter

/**
 * A list (its first child, a RecyclerView) with a footer: when the list can't scroll further it
 * asks [RefreshCallback.onLoadMore] once, until the page reports the load complete
 * ([onRefreshComplete]) or that nothing more comes ([onLoadMoreEnd]).
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var callback: RefreshCallback? = null
    private var loading = false
    private var mode = 0

    /** The footer shown under (or beside) the list. */
    var refreshFooter: RefreshFooter? = null
        set(value) {
            field?.let { removeView(it) }
            field = value
            value?.let { addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val forward = if (recyclerView.layoutManager?.canScrollHorizontally() == true) recyclerView.canScrollHorizontally(1)
            else recyclerView.canScrollVertically(1)
            if (!forward && (dx > 0 || dy > 0)) loadMore()
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RecyclerView) {
            orientation = VERTICAL
            child.addOnScrollListener(scrollListener)
        }
    }

    /** 0: the list loads more at its end (no pull-down refresh). */
    fun setRefreshMode(mode: Int) {
        this.mode = mode
    }

    fun setRefreshCallback(callback: RefreshCallback?) {
        this.callback = callback
    }

    private fun loadMore() {
        if (loading || refreshFooter?.noMore == true) return
        loading = true
        (refreshFooter ?: LoadingRefreshFooter(context).also { refreshFooter = it }).onLoading()
        callback?.onLoadMore()
    }

    /** The load asked has finished; [hasMore]: the next one may be asked. */
    fun onRefreshComplete(hasMore: Boolean) {
        loading = false
        refreshFooter?.reset()
    }

    /** Nothing more comes; [showFooter]: the footer says so. */
    fun onLoadMoreEnd(showFooter: Boolean) {
        loading = false
        val footer = refreshFooter ?: LoadingRefreshFooter(context).also { refreshFooter = it }
        footer.onNoMore()
        if (!showFooter) footer.visibility = GONE
    }
}
