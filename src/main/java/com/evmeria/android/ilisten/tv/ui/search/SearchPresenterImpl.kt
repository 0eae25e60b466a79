/*
 * Holds the keyword, language and next-page token of the current search. search stores the words
 * and calls refresh, which clears the token and loads the first page; loadMore reuses the stored
 * token. Each load disposes the previous request, so only the newest answer reaches the view.
 */
package com.evmeria.android.ilisten.tv.ui.search

import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.bean.SearchAudioListBean
import com.evmeria.android.ilisten.tv.network.SearchApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Searches audios page by page: the first page replaces the list (or shows the empty or error
 * state), each next page is appended while the answer has a page token.
 */
class SearchPresenterImpl(view: SearchContract.SearchView) : SearchContract.SearchPresenter {
    private var view: SearchContract.SearchView? = view
    private var keyword = ""
    private var language = ""
    /**
     * Next-page token from the last answer; null or empty means no further page.
     */
    private var page: String? = null
    private var loading: Disposable? = null

    override val isViewAttached: Boolean
        get() = view != null

    override fun attachView(view: SearchContract.SearchView) {
        this.view = view
    }

    override fun search(params: Array<String>) {
        // Missing entries become empty strings rather than throwing.
        keyword = params.getOrElse(0) { "" }
        language = params.getOrElse(1) { "" }
        refresh()
    }

    override fun refresh() {
        page = null
        view?.showLoadingTips()
        load(false)
    }

    /**
     * [params] is not read here; the stored keyword and token are used.
     */
    override fun loadMore(params: Array<String>) {
        if (page.isNullOrEmpty()) {
            view?.onNoMoreData()
            return
        }
        load(true)
    }

    private fun load(more: Boolean) {
        loading?.dispose()
        loading = RetrofitClient.getInstance().create(SearchApi::class.java)
            .searchAudios(keyword, language, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> onResult(result, more) }, {
                if (more) view?.onNoMoreData() else view?.showErrorView()
            })
    }

    private fun onResult(result: SearchAudioListBean, more: Boolean) {
        // Each result item is unwrapped to its audio; a missing list gives an empty one.
        val audios: MutableList<AudioBean> = result.data?.list?.map { it.audio }?.toMutableList() ?: ArrayList()
        page = result.data?.page
        val hasMore = !page.isNullOrEmpty()
        // The token is stored even when no view is attached, so a later loadMore still continues.
        val v = view ?: return
        if (more) {
            v.appendAudioList(audios, hasMore)
        } else if (audios.isEmpty()) {
            v.showEmptyView()
        } else {
            v.showContent()
            v.showAudioList(audios)
        }
    }
}
