package com.evmeria.android.ilisten.tv.utils.pullrefresh.footer

import android.content.Context

/** The footer of a home tab: at the end it points on to the next tab. */
class ArrowRefreshFooter(context: Context?) : RefreshFooter(context) {
    override fun onNoMore() {
        super.onNoMore()
        text.text = "没有更多了，切换到下一栏 →"
    }
}
