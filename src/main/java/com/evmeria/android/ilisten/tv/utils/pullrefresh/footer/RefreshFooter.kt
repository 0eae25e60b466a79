package com.evmeria.android.ilisten.tv.utils.pullrefresh.footer

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The end of a pull-refresh list: loading the next page, or that nothing more comes. */
abstract class RefreshFooter(context: Context?) : LinearLayout(context) {
    protected val progress = ProgressBar(context)
    protected val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(progress)
        addView(text)
        reset()
    }

    /** Set once nothing more comes; [reset] clears it, so loading can start again. */
    var noMore = false
        private set

    open fun onLoading() {
        visibility = VISIBLE
        progress.visibility = VISIBLE
        text.text = "正在加载..."
    }

    open fun onNoMore() {
        noMore = true
        visibility = VISIBLE
        progress.visibility = GONE
        text.text = "没有更多数据了"
    }

    /** Back to its first state: hidden, ready to load again. */
    open fun reset() {
        noMore = false
        visibility = GONE
        progress.visibility = GONE
        text.text = ""
    }
}
