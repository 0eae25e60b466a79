package com.evmeria.android.ilisten.tv.utils.pullrefresh

/** A pull-refresh list asks its page to refresh or to load its next page. */
interface RefreshCallback {
    fun onRefresh()
    fun onLoadMore()
}
