package com.evmeria.android.ilisten.tv.ui.newaudiolist

import com.evmeria.android.ilisten.tv.bean.AudioBean

/**
 * What the list presenters share: the view, the page token, and how a page's result is shown
 * (the first page or a next one, empty, failed).
 */
abstract class AbsAudioListPresenter(view: AudioListContract.AudioListView) : AudioListContract.AudioListPresenter {
    protected var view: AudioListContract.AudioListView? = view
    private var pageToken: String? = null

    override fun isViewAttached(): Boolean = view != null

    override fun attachView(view: AudioListContract.AudioListView) {
        this.view = view
    }

    override fun setPageToken(token: String?) {
        pageToken = token
    }

    override fun getPageToken(): String? = pageToken

    override fun loadData() {
        val first = pageToken.isNullOrEmpty()
        if (first) view?.showLoading()
        load(pageToken, first)
    }

    override fun loadMore() {
        if (pageToken.isNullOrEmpty()) {
            view?.showNoMoreData()
            return
        }
        load(pageToken, false)
    }

    /** Loads the page of [token]; answers [onPage] or [onFailed]. */
    protected abstract fun load(token: String?, first: Boolean)

    protected fun onPage(list: List<AudioBean>, nextToken: String?, first: Boolean) {
        pageToken = nextToken
        val v = view ?: return
        val hasMore = !nextToken.isNullOrEmpty()
        if (first) {
            if (list.isEmpty()) {
                v.showEmptyState()
            } else {
                v.hideTips()
                v.showAudios(list, false)
            }
        } else if (list.isEmpty()) {
            v.showNoMoreData()
        } else {
            v.onDataLoaded(list, hasMore)
        }
    }

    protected fun onFailed(first: Boolean) {
        val v = view ?: return
        if (first) v.showLoadError() else v.finishRefresh()
    }
}
