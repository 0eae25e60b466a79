/*
 * Shows one list of played items in a four-column grid, with audio or video records chosen by the
 * type number it receives. initView reads the type and sets up the loading container, spacing,
 * animations, click routing and the view model. The view model's two lists both feed
 * updateHistoryList. initData depends on fields set in initView: for a logged-in user it starts a
 * server download that a shared flag guards, and otherwise it asks the view model for local
 * entries. Each new list is diffed against the displayed one, so the adapter gets targeted
 * updates.
 */
package com.seldatra.ilisten.mine.ui

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.adapter.HistoryListRecycleAdapter
import com.seldatra.ilisten.mine.utils.RecycleViewScrollListener
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM
import app.network.request.HttpClient2
import app.loading.LoadingHelper
import app.loading.LoadingTask
import app.common.PolicyHolder
import app.settings.SettingsAccessor
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager
import com.seldatra.ilisten.mine.record.SyncRecordManager
import app.mine.login.PlayHistoryRemoveCallback
import app.mine.login.PlayHistoryCallback
import app.mine.bean.PocketDetail
import app.network.request.HttpRequest
import app.common.log.AppLog
import app.common.util.PreferenceStore
import app.network.request2.VideoRecordCallback
import com.seldatra.ilisten.mine.record.VideoDownloadCallback
import com.seldatra.ilisten.mine.record.DownloadCallback
import g.a.b.d.i.mine.api.AudioRecordListCallback

class PlayHistoryFragment : BaseFragment(R.layout.fragment_play_history_layout) {

    /**
     * This is null until initView sets it. In initData, 10 selects the audio path and any other
     * value selects the video path.
     */
    private var typeParam: Int? = null

    /**
     * These are pixel sizes read in initView and used by the item decoration for horizontal and
     * vertical gaps.
     */
    private var cardSpace = 0
    private var cardSpaceTopBottom =0

    private lateinit var customLoadManager: LoadingHelper

    private lateinit var historyListAdapter: HistoryListRecycleAdapter

    private lateinit var playHistoryVM: PlayHistoryVM

    /**
     * The loading container also calls this as its retry action. Both branches build a callback
     * that holds the view model and the count 50.
     */
    override fun initData() {
        if (typeParam == 10) {
            val source = SettingsAccessor.source
            if (source != null && source.isLoggedIn()) {
                val callback = PlayHistoryCallback(playHistoryVM, 50)

                // The flag is set before the request goes out. While the flag is set, a repeated
                // call such as a retry sends no second request.
                if (!SyncRecordManager.isSyncing) {
                    SyncRecordManager.isSyncing = true
                    //同步
                    val startTimeMs =
                        PreferenceStore.of("app_setting").preferences.getLong("key_audio_record_sync", 0L)

                    AppLog.debug("SyncRecordManager", "download start")
                    val request = HttpRequest(
                        "https://open.audiobook.example",
                        "inside/api/v1/inner/playHistory/audioRecord"
                    )
                    // startTimeMs is 0 when no sync time has been stored, so a first sync asks for
                    // records updated since 0.
                    request.addParam("start_last_update_time", startTimeMs.toString())
                    request.config = PolicyHolder.instance
                    HttpClient2.enqueue(
                        request,
                        AudioRecordListCallback(DownloadCallback(callback))
                    )
                }
            } else {
                // When signed out, no request is made and the view model is asked directly with
                // 50.
                playHistoryVM.updateHistory(50)
            }
        } else {
            val source = SettingsAccessor.source
            if (source != null && source.isLoggedIn()) {
                val callback = PlayHistoryRemoveCallback(playHistoryVM, 50)

                // This follows the audio branch but uses the video flag, preference key and
                // endpoint, and calls updateProgress when signed out.
                if (!SyncVideoRecordManager.isUploading) {
                    SyncVideoRecordManager.isUploading = true
                    //同步
                    val startTimeMs =
                        PreferenceStore.of("app_setting").preferences.getLong("key_video_record_sync", 0L)

                    AppLog.debug("SyncVideoRecordManager", "download start")
                    val request = HttpRequest("https://api.audiobook.example", "inner4/ilisten/history/video")
                    request.addParam("start_last_update_time", startTimeMs.toString())
                    request.config = PolicyHolder.instance
                    HttpClient2.enqueue(
                        request,
                        VideoRecordCallback(VideoDownloadCallback(callback))
                    )
                }
            } else {
                playHistoryVM.updateProgress(50)
            }
        }
    }

    override fun initView(view: View) {
        //获取分类
        typeParam = arguments?.getInt("type_parm") ?: 10

        cardSpace = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space)
        cardSpaceTopBottom = resources.getDimensionPixelOffset(R.dimen.mine_sty_card_space_t_b)

        // Retry reruns initData, so it repeats the same sync-or-local path.
        customLoadManager = LoadingHelper.Builder(requireView().findViewById<FrameLayout>(R.id.mContainer))
            .apply {
                retryAction = object : LoadingTask() {
                    override fun execute() {
                        initData()
                    }
                }
            }.build()

        requireView().findViewById<RecyclerView>(R.id.mContentRv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Column is the adapter position % 4. Left is 2*cardSpace minus column*cardSpace/2,
            // and right is (column+1)*cardSpace/2, so every item's left plus right is
            // 2.5*cardSpace. With cardSpace 8, column 0 gets left 16 and right 4, and column 3
            // gets left 4 and right 16.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                //每列数量
                val columnNumber = 4
                //当前索位置
                val currentIndex = parent.getChildAdapterPosition(view) % columnNumber
                //左边开始边距
                val leftBorderOffset = cardSpace * columnNumber * 2 / columnNumber
                //左边距
                outRect.left = leftBorderOffset - currentIndex * cardSpace * 2 / columnNumber
                //右边距
                outRect.right = (currentIndex + 1) * cardSpace * 2 / columnNumber

                // Top and bottom both use cardSpaceTopBottom, so adjacent rows are separated by
                // twice that value.
                outRect.bottom = cardSpaceTopBottom
                outRect.top = cardSpaceTopBottom
            }
        });

        requireView().findViewById<RecyclerView>(R.id.mContentRv).addOnScrollListener(
            RecycleViewScrollListener(requireView().findViewById<View>(R.id.mTopBackgroundView), "#DC6433")
        )


        (requireView().findViewById<RecyclerView>(R.id.mContentRv).itemAnimator?.let {
            // All durations are zero and change animations are off, so diff updates apply with no
            // fade. The cast requires the animator to be a SimpleItemAnimator.
            it.addDuration = 0L
            it.changeDuration = 0L
            it.moveDuration = 0L
            it.removeDuration = 0L
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        })

        historyListAdapter = HistoryListRecycleAdapter(object :
            OnRecyclerViewItemClickListener() {
            override fun onItemClick(v: View, position: Int) {
                // The clicked view's tag carries its PocketDetail. If the tag is missing or of
                // another type, the click does nothing.
                val mItemInfo = v.tag as? PocketDetail
                mItemInfo?.also {
                    // A countOrDefault of 1 opens the story prepare route with the name as
                    // storyId. Any other value opens the video course route with the name as
                    // courseId.
                    if (it.countOrDefault == 1) {
                        ARouter.getInstance().build("/story/prepare")
                            .withString("storyId", it.name)
                            .withString("chapterId", null)
                            .withString("from", "favorited").navigation(activity)
                    } else {
                        ARouter.getInstance().build("/course/video/info")
                            .withString("courseId", it.name)
                            .withString("from", "favorited").navigation()
                    }
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.mContentRv).adapter = historyListAdapter

        // The view model is scoped to this fragment, so each tab has its own instance.
        playHistoryVM = ViewModelProvider(this)[PlayHistoryVM::class.java]
        // Both lists feed the same method, so whichever one changed last decides what is shown.
        playHistoryVM.historyList.observe(viewLifecycleOwner) { updateHistoryList(it) }
        playHistoryVM.progressList.observe(viewLifecycleOwner) { updateHistoryList(it) }

    }

    private fun updateHistoryList(list: List<PocketDetail>?) {
        // A null or empty list shows the empty state and leaves both adapter lists untouched.
        if (list.isNullOrEmpty()) {
            customLoadManager.showEmpty()
        } else {
            customLoadManager.showContent()
            historyListAdapter.newDataLists.apply {
                clear()
                addAll(list)
            }

            // The diff compares displayedDataLists with newDataLists and detects moves. It has to
            // run before displayedDataLists is overwritten below.
            val diffResult = DiffUtil.calculateDiff(
                HistoryListRecycleAdapter.FavoriteDiffCallback(
                    historyListAdapter.displayedDataLists, historyListAdapter.newDataLists
                ), true
            )
            diffResult.dispatchUpdatesTo(historyListAdapter)

            // The new data becomes the displayed list only after dispatch, so the next call diffs
            // against it.
            historyListAdapter.displayedDataLists.apply {
                clear()
                addAll(historyListAdapter.newDataLists)
            }

            // Every non-empty update returns the list to its first position.
            requireView().findViewById<RecyclerView>(R.id.mContentRv).scrollToPosition(0)
        }
    }
}
