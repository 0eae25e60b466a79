/*
 * Shows the results of an audio search and plays a result when it is clicked. The key and language
 * come from the fragment arguments, and initData passes them to the presenter's search. The
 * presenter then calls back into the view methods here to show loading, empty, error or list
 * states. Pull-to-refresh, load-more and the retry button all go back through the presenter.
 * playingPosition is the row this fragment last asked the player to play, and showTips decides
 * whether a reload shows the loading overlay.
 */
package com.evmeria.android.ilisten.tv.ui.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseFragment
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.listener.AudioItemClickListener
import com.evmeria.android.ilisten.tv.callback.PlayCallback
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.PlaybackStateListener
import com.evmeria.android.ilisten.tv.ui.adapter.SearchAudioListAdapter
import com.evmeria.android.common.util.NetworkUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_search_result_normal.*

class SearchResultFragment : BaseFragment<SearchContract.SearchPresenter>(), AudioItemClickListener, SearchContract.SearchView {

    // Read from the arguments in onCreate, so it must be set before initData builds the search
    // query.
    private var searchKey: String? = null // 搜索关键字
    var language: String? = null
        private set
    lateinit var searchAudioListAdapter: SearchAudioListAdapter
    // -1 means no row has been started from here. It is reset by every loading state and rolled
    // back when playback fails.
    private var playingPosition: Int = -1
    // Set to false by pull-to-refresh so the refresh header stands in for the loading overlay. The
    // retry button sets it back to true.
    private var showTips = true

    companion object {
        fun newInstance(searchKey: String?, language: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putString("searchKey", searchKey)
            bundle.putString("language", language)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result_normal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getString with a default also returns "" when the stored value is null, so a null
        // key from newInstance becomes "".
        arguments?.let {
            searchKey = it.getString("searchKey", "")
            language = it.getString("language", "")
        }
    }

    override fun initData() {
        presenter.search(arrayOf(searchKey ?: "", language ?: ""))
    }

    override fun showLoadingTips() {
        if (showTips) {
            tips_layout.showLoading()
        }
        playingPosition = -1
    }

    override fun showContent() {
        tips_layout.visibility = View.GONE
    }

    override fun showEmptyView() {
        refreshLayout.visibility = View.GONE
        tips_layout.showEmpty(R.string.tips_error_no_data_text, R.drawable.tips_error_no_data)
    }

    override fun showErrorView() {
        refreshLayout.visibility = View.GONE
        if (NetworkUtils.isConnected(mActivity)) {
            tips_layout.showError(R.string.tips_error_load_failure_text, R.drawable.tips_error_load_failure, retryClickListener)
        } else {
            tips_layout.showError(R.string.tips_error_need_network_text, R.drawable.tips_error_need_network, retryClickListener)
        }
    }

    // With null, a new SearchPresenterImpl is built around this view. Otherwise the presenter
    // already held is reattached only if it has lost its view; the argument itself is not stored.
    override fun setPresenter(presenter: SearchContract.SearchPresenter?) {
        if (presenter == null) {
            this.presenter = SearchPresenterImpl(this)
        } else {
            if (!this.presenter.isViewAttached) {
                this.presenter.attachView(this)
            }
        }
    }

    override fun initView() {
        setupViews()
        setupListener()
    }

    private fun setupViews() {
        // The lateinit adapter is assigned here, so the list callbacks must not run before
        // initView.
        searchAudioListAdapter = SearchAudioListAdapter(mActivity, this)
        search_result_recycleview.adapter = searchAudioListAdapter
    }

    private fun setupListener() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            // 加载数据
            showTips = false
            presenter.refresh()
        })

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            // 加载数据
            presenter.loadMore(arrayOf())
        })
    }

    // When more is false, load-more is closed with a no-more-data footer, so further pull-ups stop
    // asking the presenter.
    override fun appendAudioList(list: List<AudioBean>?, more: Boolean) {
        refreshLayout.finishRefresh()

        if (!more) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }

        searchAudioListAdapter.appendItems(list)
    }

    override fun onNoMoreData() {
        refreshLayout.finishRefresh()
        refreshLayout.setEnableLoadMore(false)
    }

    // Replaces the whole list, unlike appendAudioList, and scrolls back to the top so a new result
    // set starts at its first row.
    override fun showAudioList(list: MutableList<AudioBean>) {
        refreshLayout.finishRefresh()
        refreshLayout.visibility = View.VISIBLE
        searchAudioListAdapter.setItems(list)
        search_result_recycleview.scrollToPosition(0)
    }

    override fun onAudioItemClick(item: AudioBean, audioId: String, position: Int) {
        // A click on the row already playing does nothing. For example, with row 2 playing, a
        // click on row 5 saves 2 as preIndex and marks 5 at once, so a quick second click on 5 is
        // ignored. If prepare or play fails, playingPosition goes back to 2.
        if (playingPosition != position) {
            val preIndex = playingPosition
            playingPosition = position
            val audioBean = searchAudioListAdapter.items[position]
            AudioPlayer2.prepare(audioBean, false, object : PlayCallback {
                override fun onSuccess() {
                    AudioPlayer2.play(audioBean, audioBean.audio_id.toString(), "search", object : PlaybackStateListener {
                        override fun onPlayStarted() {
                            // Redraws the adapter's previously playing row, if it has one, and
                            // then the new row, so the playing highlight moves.
                            if (searchAudioListAdapter.playingPosition != -1) {
                                searchAudioListAdapter.notifyItemChanged(searchAudioListAdapter.playingPosition)
                            }
                            searchAudioListAdapter.notifyItemChanged(position)
                        }

                        override fun onPlayFailed() {
                            playingPosition = preIndex
                        }
                    })
                }

                override fun onError() {
                    // Returns early once the fragment is destroyed, which skips both the toast and
                    // the rollback of playingPosition.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        return
                    }
                    // 播放出错
                    ToastUtils.showToast(activity, "播放信息加载出错,请稍后重试")
                    playingPosition = preIndex
                }
            })
        }
    }

    // Repeats the first search with the same key and language, this time showing the loading
    // overlay again.
    private val retryClickListener = View.OnClickListener {
        showTips = true
        presenter.search(arrayOf(searchKey ?: "", language ?: ""))
    }
}
