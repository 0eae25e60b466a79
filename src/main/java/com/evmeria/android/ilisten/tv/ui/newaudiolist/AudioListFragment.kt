/*
 * Shows a paged grid of audio items for a TV screen and starts playback when one is clicked. The
 * route URL and source tag come from the fragment arguments, and they decide which of three
 * presenters is built. The presenter reports back through showAudios, onDataLoaded,
 * showNoMoreData, showLoadError and showEmptyState, and every loaded item is kept in allAudios,
 * which feeds the adapter. allAudios, the presenter's page token and the source tag are saved and
 * restored with instance state. Visibility changes and onResume reload or redisplay the list
 * depending on the source tag, and an EventBus subscription redraws the playing row when playback
 * goes idle.
 */
package com.evmeria.android.ilisten.tv.ui.newaudiolist

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.base.BaseFragment
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.callback.PlayCallback
import com.evmeria.android.ilisten.tv.event.PlayStateEvent
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.PlaybackStateListener
import com.evmeria.android.ilisten.tv.ui.DataRequestListener
import com.evmeria.android.ilisten.tv.ui.adapter.AudioListRecycleAdapter
import com.evmeria.android.ilisten.tv.ui.newaudiolist.AudioListContract.AudioListPresenter
import com.evmeria.android.ilisten.tv.ui.newaudiolist.AudioListContract.AudioListView
import com.evmeria.android.ilisten.tv.ui.newaudiolist.params.AudioListParams
import com.evmeria.android.common.util.NetworkUtils
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.TvRecyclerView
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.V7GridLayoutManager
import com.evmeria.android.ilisten.tv.utils.TvRecycleView.widget.FocusBorder
import com.evmeria.android.ilisten.tv.utils.pullrefresh.RefreshCallback
import com.evmeria.android.ilisten.tv.utils.pullrefresh.footer.ArrowRefreshFooter
import com.evmeria.android.ilisten.tv.utils.pullrefresh.footer.LoadingRefreshFooter
import kotlinx.android.synthetic.main.fragment_new_audiolist_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioListFragment : BaseFragment<AudioListPresenter>(), AudioListView {
    private var listener: DataRequestListener? = null
    /**
     * -1 means no item click is pending, so any position is accepted. It is reset to -1 on
     * becoming visible, on resume and on an IDLE event, and it is restored to its earlier value
     * when preparing or playing fails.
     */
    private var selectedPosition = -1
    /**
     * Set only in onPlayStarted. Because it starts at 0, an IDLE event before any playback redraws
     * row 0.
     */
    private var playingPosition = 0
    private lateinit var adapter: AudioListRecycleAdapter
    private var focusBorder: FocusBorder? = null
    private var from: String? = null
    private var routeParams: AudioListParams? = null
    /**
     * Holds every loaded item across pages. restoreData swaps in the saved list, which lets
     * initData redisplay it without loading again.
     */
    private var allAudios = ArrayList<AudioBean>()
    /**
     * Updated by onDataLoaded and cleared by showNoMoreData; onLoadMore reads it to decide between
     * loadMore and ending the footer.
     */
    private var hasMore = true

    companion object {

        /**
         * The "from" and "route_url" keys written here are the ones initParams reads back.
         */
        fun createFragment(routeUrl: String, from: String): AudioListFragment {
            val fr = AudioListFragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            bundle.putString("route_url", routeUrl)
            fr.arguments = bundle
            return fr
        }
    }

    override fun initParams() {
        super.initParams()
        val args = arguments
        args?.let {
            from = it.getString("from")
            val routeUrl = it.getString("route_url")
            if (routeUrl != null) {
                routeParams = AudioListParams(routeUrl)
            }
        }
        // A missing route URL leaves routeParams null, so the screen shows a toast and finishes.
        // The early return skips EventBus registration.
        if (routeParams == null) {
            ToastUtils.show(activity, getString(R.string.com_tips_param_null, "RouteUrl"))
            activity?.finish()
            return
        }
        // Registration is needed for onMessageEvent to receive PlayStateEvent, and it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * setPresenter relies on routeParams having been set by initParams. Recent play is checked
     * before favorite, and any other route uses RouteListPresenter. A non-null argument only
     * reattaches the existing presenter field if it is detached.
     */
    override fun setPresenter(audioPresenter: AudioListPresenter?) {
        if (audioPresenter == null) {
            presenter = if (routeParams!!.isRecentPlay()) {//最近播放
                RecentPresenter(this)
            } else {
                if (routeParams!!.isFavorite()) {
                    FavoritePresenter(this)
                } else
                    RouteListPresenter(this, routeParams!!)
            }
        } else {
            if (!presenter.isViewAttached()) {
                presenter.attachView(this)
            }
        }
    }

    override fun initData() {
        // An empty list triggers a fresh load; a restored list is shown again without a request.
        if (allAudios.isEmpty()) {
            resetAndLoad()
        } else {
            updateList(allAudios, false)
        }
    }

    //清理并加载新数据
    fun clearAndLoad() {
        // Clears the page token and cached items, then loads; results land in the emptied
        // allAudios through showAudios or onDataLoaded.
        presenter.setPageToken(null)
        if (allAudios.isNotEmpty()) {
            allAudios.clear()
        }
        presenter.loadData()
    }

    fun resetAndLoad() {
        if (allAudios.isNotEmpty()) {
            allAudios.clear()
        }
        presenter.setPageToken(null)
        presenter.loadData()
        // Resetting the footer undoes the end state set by onLoadMoreEnd, so load-more can fire
        // again after the reload.
        mRefreshLayout?.let {
            it.refreshFooter?.reset()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_audiolist_layout
    }

    fun setListener(listener: DataRequestListener) {
        this.listener = listener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Favorites always reload: with no login token they use clearAndLoad, otherwise
            // resetAndLoad, which also resets the footer. Recent play always reloads. A null tag
            // does nothing, and any other tag redisplays the cached items.
            when (from) {
                "type_favorite" -> {//收藏
                    if (AppConfig.token.isNullOrEmpty()) {
                        clearAndLoad()
                    } else {//刷新
                        resetAndLoad()
                    }
                }
                "local_type_recentplay" -> {
                    //最近播放
                    clearAndLoad()
                }
                null -> {

                }
                else -> {
                    // adapter is lateinit, so setData throws if this hint arrives before initView;
                    // the catch swallows that and any other exception.
                    try {
                        if (allAudios.isNotEmpty()) {
                            adapter.setData(allAudios)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            selectedPosition = -1
        }
    }

    override fun onResume() {
        super.onResume()
        // Only favorites reload here, using the same token rule as setUserVisibleHint; recent play
        // is not reloaded on resume.
        if (from == "type_favorite") {
            if (AppConfig.token.isNullOrEmpty()) {
                clearAndLoad()
            } else {//刷新
                resetAndLoad()
            }
        }
        try {
            if (allAudios.isNotEmpty()) {
                adapter.setData(allAudios)
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        selectedPosition = -1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("save_all_audiolist", allAudios)
        // The token is stored only when it is non-empty, so restoreData reads null for a missing
        // or empty token.
        if (!presenter.getPageToken().isNullOrEmpty()) {
            outState.putString("pagetoken", presenter.getPageToken()!!)//缓存的分页
        }
        outState.putString("list_type", from)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount(newConfig)
    }

    override fun restoreData(savedInstanceState: Bundle?) {
        super.restoreData(savedInstanceState)
        savedInstanceState?.let {
            val list = it.getParcelableArrayList<AudioBean>("save_all_audiolist")
            list?.let {
                // This replaces the list reference instead of copying into it, so later appends go
                // to the restored list.
                allAudios = it
                Log.e("audioRestore", "$from  --- ${it.size}")
            }
            // Overwrites the tag read from arguments with the saved one, which may be null if none
            // was saved.
            from = it.getString("list_type")
            presenter.setPageToken(it.getString("pagetoken", null))//缓存的分页
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Redraws the playing row on unhide so it reflects playback changes made while the
            // fragment was hidden.
            if (adapter.playingPosition != -1) {
                adapter.notifyItemChanged(adapter.playingPosition)
            }
        }
    }

    /**
     * 展示焦点框
     */
    protected fun showFocusBorder(focusedView: View, scale: Float) {
        // The border is built once on first focus and reused for every later item; onItemSelected
        // passes a scale of 1.14.
        if (focusBorder == null) {
            focusBorder = FocusBorder.Builder()
                    .asColor()
                    .borderColorRes(R.color.main_text_color_yellow)
                    .borderWidth(1, 3f)
                    .shadowColorRes(R.color.main_color_black_5)
                    .shadowWidth(1, 15f)
                    .noBreathing()
                    .build(this)
        }
        focusBorder?.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale, ScreenUtils.dpToPx(8.5f)))
    }

    /**
     * Retrying calls loadData without clearing the page token or the cached items.
     */
    private val retryClickListener = View.OnClickListener { presenter.loadData() }

    override fun initView() {
        // The footer type is chosen here, so setListener must be called before initView for the
        // arrow footer to be used.
        if (listener == null) {
            mRefreshLayout.refreshFooter = LoadingRefreshFooter(activity)
        } else {
            mRefreshLayout.refreshFooter = ArrowRefreshFooter(activity)
        }
        mRefreshLayout.setRefreshMode(0)
        mRefreshLayout.setRefreshCallback(object : RefreshCallback {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                // Load-more requests are ignored unless the fragment is at least STARTED. Once
                // hasMore is false, the footer is ended and the listener is told there is no more
                // data.
                val state = lifecycle.currentState
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    if (hasMore) {//判断是否有更多数据
                        presenter.loadMore()
                    } else {
                        mRefreshLayout.onLoadMoreEnd(true)
                        listener?.onNoMoreData()
                    }
                }
            }

        })
        audio_list_recycleview.isNestedScrollingEnabled = false
        adapter = AudioListRecycleAdapter(mActivity)
        val resources = resources
        val configuration = resources.configuration
        // The layout manager is set before the adapter is attached.
        updateSpanCount(configuration)
        audio_list_recycleview.adapter = adapter
        audio_list_recycleview.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                itemView?.let {
                    showFocusBorder(itemView, 1.14f)
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // 防止重复点击同一个position触发多次
                if (selectedPosition != position) {
                    val temp = selectedPosition
                    selectedPosition = position
                    val item = adapter.getDatas()[position]
                    AudioPlayer2.prepare(item, false, object : PlayCallback {
                        override fun onSuccess() {
                            AudioPlayer2.play(item, item.audio_id.toString(), from!!, object : PlaybackStateListener {
                                override fun onPlayStarted() {
                                    playingPosition = position
                                    // The previously playing row is redrawn before the new one, so
                                    // both rows reflect the change of item.
                                    if (adapter.playingPosition != -1) {
                                        adapter.notifyItemChanged(adapter.playingPosition)
                                    }
                                    adapter.notifyItemChanged(position)
                                }

                                override fun onPlayFailed() {
                                    selectedPosition = temp
                                }
                            })
                        }

                        override fun onError() {
                            ToastUtils.show(mActivity, "播放信息加载出错,请稍后重试")
                            selectedPosition = temp
                        }
                    })
                    // Reporting happens on every accepted click, whether or not playback later
                    // succeeds.
                    reportAudioClick(item)
                }
            }
        })
        audio_list_recycleview.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                focusBorder?.setVisible(hasFocus)
            }
        }
    }

    //适配横竖屏切换
    private fun updateSpanCount(configuration: Configuration) {
        // The grid scrolls horizontally, so the span count is the number of rows: 2 in landscape
        // and 4 in portrait. Any other orientation value keeps the current layout manager.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            audio_list_recycleview.layoutManager = V7GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            audio_list_recycleview.layoutManager = V7GridLayoutManager(activity, 4, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * 埋点上报
     */
    private fun reportAudioClick(item: AudioBean) {
        // Maps the source tag to a report name, and only route-based lists pass a route id. A null
        // or unlisted tag reports nothing.
        from?.let {
            val audioId = item.audio_id.toString()
            when (it) {
                "local_type_recentplay"
                -> Analytics.reportItemClick("history", audioId, null)
                "topic_list"
                -> Analytics.reportItemClick("topic_list", audioId, routeParams!!.getRouteId())
                "ranking_list"
                -> Analytics.reportItemClick("rank_list", audioId, routeParams!!.getRouteId())
                "category_list"
                -> Analytics.reportItemClick("category_list", audioId, routeParams!!.getRouteId())
                "type_favorite"
                -> Analytics.reportItemClick("favorited", audioId, null)
                "recently_updated_audio", "daily_bestsellers"
                -> Analytics.reportItemClick(it, audioId, routeParams!!.getRouteId())
            }
        }
    }

    override fun showAudios(list: List<AudioBean>, isLoadMore: Boolean) {
        audio_list_recycleview.visibility = View.VISIBLE
        // This appends the page, then passes false so the adapter receives the whole list through
        // setData.
        allAudios.addAll(list)
        updateList(allAudios, false)
    }

    override fun showLoading() {
        tips_layout.showLoading()
    }

    override fun hideTips() {
        tips_layout.visibility = View.GONE
    }

    override fun onDataLoaded(list: List<AudioBean>?, hasMore: Boolean) {
        // Appends only the new page. For example, with 20 items shown, a page of 10 makes
        // allAudios hold 30 while the adapter receives only those 10 through appendData.
        this.hasMore = hasMore
        updateList(list, true, hasMore)
    }

    /**
     * When isLoadMore is false, the list argument is ignored and the adapter is set to allAudios.
     * The hasMore default only matters on the load-more path, where false ends the footer.
     */
    private fun updateList(list: List<AudioBean>?, isLoadMore: Boolean, hasMore: Boolean = true) {
        if (isLoadMore) {//加载更多的追加
            list?.let {
                allAudios.addAll(it)
                adapter.appendData(it)
            }
            if (hasMore) {
                mRefreshLayout.onRefreshComplete(true)
            } else {
                mRefreshLayout.onLoadMoreEnd(false)
            }
        } else {
            adapter.setData(allAudios)
        }
    }

    override fun finishRefresh() {
        mRefreshLayout.onRefreshComplete(false)
    }

    override fun showNoMoreData() {
        // An empty result shows the no-data tips and hides the grid. Otherwise it toasts and
        // clears hasMore, so the next onLoadMore ends the footer.
        if (allAudios.isEmpty()) {//没有更多数据,当前为空
            tips_layout.showTips(R.string.tips_error_no_data_text, R.drawable.tips_error_no_data)
            audio_list_recycleview.visibility = View.GONE
        } else {
            tips_layout.visibility = View.GONE
            hasMore = false
            ToastUtils.show(mActivity, "没有更多数据了")
        }
    }

    override fun showLoadError() {
        audio_list_recycleview.visibility = View.GONE
        //判断有没有网；如果加载过程的时候，断网了，display 无网络页面
        if (NetworkUtils.isConnected(mActivity)) {
            tips_layout.showRetry(R.string.tips_error_load_failure_text, R.drawable.tips_error_load_failure, retryClickListener)
        } else {
            tips_layout.showRetry(R.string.tips_error_need_network_text, R.drawable.tips_error_need_network, retryClickListener)
        }
    }

    override fun showEmptyState() {
        // Both the cached list and the adapter are emptied, so later loads start from nothing.
        allAudios.clear()
        adapter.setData(ArrayList())
        audio_list_recycleview.visibility = View.GONE
        tips_layout.showTips(R.string.tips_error_no_data_text, R.drawable.tips_error_no_data)
    }

    /**
     * 播放空闲时刷新当前播放项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStateEvent) {
        // This runs on the main thread. On IDLE it redraws the last started row and clears
        // selectedPosition so the same item can be clicked again; other states are ignored.
        when (event.state) {
            PlayStateEvent.PlayState.IDLE -> {
                adapter.notifyItemChanged(playingPosition)
                selectedPosition = -1
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
