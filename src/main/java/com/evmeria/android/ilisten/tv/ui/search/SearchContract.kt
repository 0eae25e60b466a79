package com.evmeria.android.ilisten.tv.ui.search

import com.evmeria.android.ilisten.tv.bean.AudioBean

/** The search result page and its presenter. */
interface SearchContract {
    interface SearchView {
        fun showLoadingTips()
        fun showContent()
        fun showEmptyView()
        fun showErrorView()
        fun showAudioList(list: MutableList<AudioBean>)
        fun appendAudioList(list: List<AudioBean>?, more: Boolean)
        fun onNoMoreData()
    }

    interface SearchPresenter {
        val isViewAttached: Boolean
        fun attachView(view: SearchView)
        /** Searches [params]: the words and how they were entered. */
        fun search(params: Array<String>)
        /** The same search again from its first page. */
        fun refresh()
        /** The next page of the last search. */
        fun loadMore(params: Array<String>)
    }
}
