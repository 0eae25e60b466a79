package com.evmeria.android.ilisten.tv.ui.newaudiolist

import com.evmeria.android.ilisten.tv.bean.AudioBean

/** An audio list page and its presenter (a page of a home tab or of a list link). */
interface AudioListContract {
    interface AudioListView {
        fun showLoading()
        fun hideTips()
        /** The first page (or the whole list). */
        fun showAudios(list: List<AudioBean>, isLoadMore: Boolean)
        /** A next page; [hasMore]: another may follow. */
        fun onDataLoaded(list: List<AudioBean>?, hasMore: Boolean)
        fun finishRefresh()
        fun showNoMoreData()
        fun showLoadError()
        fun showEmptyState()
    }

    interface AudioListPresenter {
        fun isViewAttached(): Boolean
        fun attachView(view: AudioListView)
        fun setPageToken(token: String?)
        fun getPageToken(): String?
        /** Loads the page of the page token (null: the first). */
        fun loadData()
        fun loadMore()
    }
}
