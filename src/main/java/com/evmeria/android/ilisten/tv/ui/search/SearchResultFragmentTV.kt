/*
 * Shows the search results for a key and language passed in through the fragment arguments, with
 * the list's state driven by a SearchPresenter. initData asks the presenter for the first page,
 * and the presenter answers through showLoading, showData, showEmpty or showError. Paging comes
 * from the TvRecyclerView load-more listener: it calls presenter.loadMore, and the answer comes
 * back through showMoreData or showLoadMoreError. The reachedBottom flag is shared by the scroll
 * callbacks and the delayed hide of loading_text, and that pending hide is cancelled in
 * onDestroyView. Clicking a row loads its play info, plays the audio, then redraws the affected
 * rows.
 */
package com.evmeria.android.ilisten.tv.ui.search

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseFragment
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.callback.PlayCallback
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.PlaybackStateListener
import com.evmeria.android.ilisten.tv.ui.adapter.SearchAudioListAdapter
import com.evmeria.android.ilisten.tv.ui.search.SearchContract.SearchPresenter
import com.evmeria.android.ilisten.tv.ui.search.SearchContract.SearchView
import com.evmeria.android.common.util.NetworkUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.TvRecyclerView
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.widget.FocusBorder
import com.evmeria.android.ilisten.tv.utils.view.TipsLayout
import kotlinx.android.synthetic.main.fragment_search_result_tv.*

class SearchResultFragmentTV : BaseFragment<SearchPresenter>(), SearchView {
    companion object {

        /**
         * The key and language go into the arguments Bundle, which Android keeps across fragment
         * recreation; onCreate reads them back.
         */
        fun newInstance(searchKey: String?, language: String): SearchResultFragmentTV {
            val fragment = SearchResultFragmentTV()
            val args = Bundle()
            args.putString("searchKey", searchKey)
            args.putString("language", language)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var searchAudioListAdapter: SearchAudioListAdapter
    var searchKey: String? = null
        private set
    var language: String? = null
        private set
    private var focusBorder: FocusBorder? = null
    // Handler() with no Looper binds to the creating thread's looper. It is used only for the
    // delayed hide in showMoreData.
    private val hideHandler = Handler()
    // Set once the list reports that no more data can be loaded
    private var reachedBottom = false
    // Retry reloads the first page with the same key and language, passing empty strings where
    // either is null.
    private val retryClickListener = View.OnClickListener {
        presenter.loadData(searchKey ?: "", language ?: "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        if (arg != null) {
            // Bundle.getString with a default also returns the default when null was stored, so
            // newInstance(null, "en") gives searchKey "".
            searchKey = arg.getString("searchKey", "")
            language = arg.getString("language", "")
        }
    }

    override fun initData() {
        presenter.loadData(searchKey ?: "", language ?: "")
    }

    override fun showLoading() {
        tips_layout.showLoading()
    }

    // Hides the whole tips layout rather than switching it to another state.
    override fun hideLoading() {
        val tipsLayoutView: TipsLayout = tips_layout
        tipsLayoutView.visibility = View.GONE
    }

    override fun showEmpty() {
        tips_layout.showEmpty(R.string.tips_error_no_data_text, R.drawable.tips_error_no_data)
    }

    override fun showError() {
        // The list and title are hidden so that only the error layout is visible. The message then
        // depends on whether a network connection exists.
        search_result_recycleview.visibility = View.GONE
        search_result_title.visibility = View.GONE
        if (NetworkUtils.isConnected(mActivity)) {
            tips_layout.showError(R.string.tips_error_load_failure_text, R.drawable.tips_error_load_failure, retryClickListener)
        } else {
            tips_layout.showError(R.string.tips_error_need_network_text, R.drawable.tips_error_need_network, retryClickListener)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result_tv
    }

    override fun initView() {
        setupRecyclerView()
    }

    override fun setPresenter(presenterView: SearchPresenter?) {
        // A null argument creates a SearchPresenterImpl for this view. Otherwise the presenter
        // already held is reattached only when it has no view, so attachView is not repeated.
        if (presenterView == null) {
            presenter = SearchPresenterImpl(this)
        } else if (!presenter.isViewAttached()) {
            presenter.attachView(this)
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with no data; rows arrive through showData and appendItems.
        searchAudioListAdapter = SearchAudioListAdapter(mActivity, null)
        search_result_recycleview.adapter = searchAudioListAdapter

        search_result_recycleview.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Pre-selection clears the row leaving focus, and onItemSelected paints
                // bg_search_result, so only the focused row stays highlighted.
                itemView?.background = null
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                itemView?.background = ContextCompat.getDrawable(mActivity, R.drawable.bg_search_result)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val audio = searchAudioListAdapter.datas[position] as AudioBean
                // Playback happens in two steps: play info must load first, and AudioPlayer2.play
                // runs only in onSuccess, while a failure only shows a toast.
                AudioPlayer2.loadPlayInfo(audio, false, object : PlayCallback {
                    override fun onFailure() {
                        ToastUtils.show(mActivity, "播放信息加载出错,请稍后重试")
                    }

                    override fun onSuccess() {
                        AudioPlayer2.play(audio, audio.audio_id.toString(), "search", object : PlaybackStateListener {
                            override fun onPlayStarted() {
                                // The row the adapter reports as playing is redrawn only when it
                                // is not -1, and the clicked row is always redrawn.
                                if (searchAudioListAdapter.getPlayingPosition() != -1) {
                                    searchAudioListAdapter.notifyItemChanged(searchAudioListAdapter.getPlayingPosition())
                                }
                                searchAudioListAdapter.notifyItemChanged(position)
                            }

                            override fun onPlayFailed() {
                            }
                        })
                    }
                })
            }

        })

        search_result_recycleview.setOnFocusChangeListener { v, hasFocus -> focusBorder?.setVisible(hasFocus) }

        search_result_recycleview.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun scrollToBottom() {
                // reachedBottom is set only when the list has no more data. This stops the delayed
                // hide in showMoreData from removing the end-of-list text.
                if (!search_result_recycleview.hasMoreData()) {
                    loading_text.visibility = View.VISIBLE
                    loading_text.text = "没有更多数据了"
                    reachedBottom = true
                }
            }

            override fun onLoadMore(): Boolean {
                Log.i("@@@@", "onLoadMore: ")
                loading_text.visibility = View.VISIBLE
                loading_text.text = "数据加载中..."
                // This loading flag stays true until showMoreData or showLoadMoreError sets it
                // back to false.
                search_result_recycleview.setLoadingMore(true)
                presenter.loadMore()
                return false
            }

            override fun onScrollup() {
                // Scrolling up hides the end-of-list text and clears reachedBottom, so later
                // delayed hides can run again.
                if (!search_result_recycleview.hasMoreData()) {
                    loading_text.visibility = View.GONE
                }
                reachedBottom = false
            }

        })
    }

    override fun showLoadMoreError() {
        loading_text.visibility = View.VISIBLE
        loading_text.text = "数据加载失败"
        search_result_recycleview.setLoadingMore(false)
    }


    override fun showMoreData(list: List<AudioBean>?, hasMoreData: Boolean) {
        loading_text.visibility = View.VISIBLE
        loading_text.text = "数据加载成功"
        // The status text appears at once and is hidden 200 ms later, unless scrollToBottom set
        // reachedBottom in the meantime.
        hideHandler.postDelayed({
            if (!reachedBottom) {
                loading_text.visibility = View.GONE
            }
        }, 200)
        search_result_recycleview.run {
            setLoadingMore(false)
            // hasMoreData is kept on the list, and the scroll callbacks read it back through
            // hasMoreData().
            setHasMoreData(hasMoreData)
        }
        searchAudioListAdapter.appendItems(list)
        search_result_recycleview.smoothScrollToPosition(search_result_recycleview.selectedPosition)
    }

    override fun showData(list: MutableList<AudioBean>) {
        search_result_title.visibility = View.VISIBLE
        search_result_recycleview.visibility = View.VISIBLE
        // setItems replaces the list contents, and the scroll to position 0 starts the new results
        // from the top.
        searchAudioListAdapter.setItems(list)
        search_result_recycleview.scrollToPosition(0)
    }

    override fun onDestroyView() {
        // The pending hide is removed so it cannot touch loading_text after the view is gone.
        hideHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
