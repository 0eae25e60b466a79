/*
 * Runs the pocket screen, which shows play history, favorite audio and favorite video lists, plus
 * an ad banner. onCreate sets up click handling and adapters, then gets PocketViewModel and
 * registers observer objects on its LiveData, each built with this activity. It then triggers the
 * first loads. syncPlayRecords, loadPlayHistory and loadFavorites either post a (userId, 10) pair
 * to the view model or send a network request. Each load runs again on every "user_change" event.
 * The update methods use lateinit adapters, so every adapter is assigned before any observer is
 * registered.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.PolicyHolder
import app.settings.SettingsAccessor
import g.a.b.d.i.mine.api.AudioRecordListCallback
import app.mine.bean.PocketDetail
import app.mine.bean.PocketItem
import app.mine.login.PocketFavCallback
import com.seldatra.ilisten.mine.record.DownloadCallback
import com.seldatra.ilisten.mine.record.SyncRecordManager
import app.mine.account.PocketNavigator
import app.mine.account.PocketListObserver
import app.mine.account.PocketHistoryObserver as PocketHistoryObserver2
import unnamed.PocketHistoryObserver
import unnamed.PocketObserver2
import ad.request.AdRequest
import app.common.log.AppLog
import app.common.util.PreferenceStore
import event.EventBus
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.adapter.FavoriteFooterAdapter
import com.seldatra.ilisten.mine.ui.adapter.FavoriteRecycleAdapter
import com.seldatra.ilisten.mine.ui.adapter.PlayHistoryRecycleAdapter
import com.seldatra.ilisten.mine.utils.ScrollViewListener
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel

/**
 * ARouter path for opening this screen; the click handlers below open other screens by path in the
 * same way.
 */
@Route(path = "/mine/pocket")
class PocketActivity : BaseActivity(R.layout.activity_pocket_layout), View.OnClickListener {
    /**
     * Assigned in onCreate only after all adapters exist; calling a loader before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pocketViewModel: PocketViewModel

    /**
     * History adapter whose item click opens a video or story page, depending on the item's count.
     */
    lateinit var mPlayHistoryRecycleAdapter: PlayHistoryRecycleAdapter
    /**
     * Each favorites list pairs an item adapter with a footer adapter inside one ConcatAdapter, so
     * the footer always follows the items.
     */
    lateinit var mFavoriteAudioAdapter: FavoriteRecycleAdapter
    lateinit var mFavoriteAudioFooterAdapter: FavoriteFooterAdapter
    lateinit var mFavoriteVideoAdapter: FavoriteRecycleAdapter
    lateinit var mFavoriteVideoFooterAdapter: FavoriteFooterAdapter

    var historyItems = mutableListOf<PocketDetail>()

    companion object {
        const val ZERO = 0
        // Static forwarders that let code outside the class reach the private updaters, given the
        // activity instance.
        @JvmStatic fun updateFavoriteAudio(activity: PocketActivity, items: List<PocketItem>?) = activity.updateFavoriteAudio(items)
        @JvmStatic fun updateFavoriteVideo(activity: PocketActivity, items: List<PocketItem>?) = activity.updateFavoriteVideo(items)
    }

    /**
     * A null or empty list only switches the footer to its empty state; updateData is not called,
     * so the item adapter keeps its current contents.
     */
    private fun updateFavoriteAudio(items: List<PocketItem>?) {
        if (items.isNullOrEmpty()) {
            val emptyBody = PocketItem()
            // The placeholder's count of 1 marks audio, matching the 1 the audio footer posts; the
            // video path uses 2.
            emptyBody.count = 1
            mFavoriteAudioFooterAdapter.setData(data = emptyBody, isEmpty = true)
        } else {
            mFavoriteAudioAdapter.updateData(items, true)

            val emptyBody = PocketItem()
            emptyBody.count = 1
            mFavoriteAudioFooterAdapter.setData(data = emptyBody, isEmpty = false)

            // Returns the list to its first item after new data is applied.
            findViewById<RecyclerView>(R.id.mStoryRv).scrollToPosition(0)
        }
    }

    private fun updateFavoriteVideo(items: List<PocketItem>?) {
        if (items.isNullOrEmpty()) {
            val emptyBody = PocketItem()
            // 2 marks video, the same value the history click treats as video.
            emptyBody.count = 2
            mFavoriteVideoFooterAdapter.setData(data = emptyBody, isEmpty = true)
        } else {
            mFavoriteVideoAdapter.updateData(items, true)

            val emptyBody = PocketItem()
            emptyBody.count = 2
            mFavoriteVideoFooterAdapter.setData(data = emptyBody, isEmpty = false)

            findViewById<RecyclerView>(R.id.mVideoRv)
                .scrollToPosition(0)
        }
    }

    fun loadPlayHistory() {
        // Falls back to "0" when there is no provider or its userId is null, so a load still goes
        // out with no user.
        val userId = SettingsAccessor.provider?.userId ?: "0"
        // postValue can be called from any thread, and LiveData delivers it on the main thread;
        // several posts before delivery collapse into the last one.
        pocketViewModel.detailSelection.postValue(
            Pair(
                userId,
                10
            )
        )
    }

    /**
     * A logged-in user gets an incremental download of audio records; anyone else goes straight to
     * selectPocket(5).
     */
    fun syncPlayRecords() {
        val provider = SettingsAccessor.provider
        if (provider?.isLoggedIn == true) {
            val callback = PocketFavCallback(pocketViewModel, 5)
            // 同步进行中时不再重复下载
            if (SyncRecordManager.isSyncing) {
                return
            } else {
                SyncRecordManager.isSyncing = true
            }
            // Reads the last sync time from the "app_setting" store, which is 0 when nothing has
            // been saved.
            val last = PreferenceStore.get("app_setting").preferences
                .getLong("key_audio_record_sync", 0)
            AppLog.debug("SyncRecordManager", "download start")
            val request = HttpRequest(
                "https://open.example",
                "inside/api/v1/inner/playHistory/audioRecord"
            )
            request.addParam("start_last_update_time", last.toString())
            request.config = PolicyHolder.instance
            // The response passes through AudioRecordListCallback, then DownloadCallback, and
            // finally the PocketFavCallback built above with the view model and 5.
            HttpClient2.enqueue(request, AudioRecordListCallback(DownloadCallback(callback)))
        } else {
            pocketViewModel.selectPocket(5)
        }
    }

    fun loadFavorites() {
        // Uses the same userId fallback and page size of 10 as loadPlayHistory, but posts to
        // pageSelection.
        val userId = SettingsAccessor.provider?.userId ?: "0"
        pocketViewModel.pageSelection.postValue(Pair(userId, 10))
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.mBackBtn -> {
                finish()
            }
            // History opens without a login check; the two favorite buttons require a login.
            R.id.mHistoryBtn -> {
                ARouter.getInstance().build("/mine/history").navigation()
            }
            R.id.mListenBtn -> {
                // A logged-in user opens the favorite list with type "audio"; anyone else goes to
                // the login route with loginAction "login".
                if (SettingsAccessor.provider?.isLoggedIn == true) {
                    ARouter.getInstance().build("/mine/favoritelist")
                        .withString("type", "audio")
                        .navigation()
                } else {
                    ARouter.getInstance().build("/mine/login")
                        .withString("loginAction", "login")
                        .navigation()
                }
            }
            R.id.mVideoBtn -> {
                if (SettingsAccessor.provider?.isLoggedIn == true) {
                    ARouter.getInstance().build("/mine/favoritelist")
                        .withString("type", "video")
                        .navigation()
                } else {
                    ARouter.getInstance().build("/mine/login")
                        .withString("loginAction", "login")
                        .navigation()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fields that ARouter injects are set before the
        // base class uses them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.mBackBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.mHistoryBtn).setOnClickListener(this)

        findViewById<ImageView>(R.id.mListenBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.mVideoBtn).setOnClickListener(this)

        mPlayHistoryRecycleAdapter = PlayHistoryRecycleAdapter(object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // Views whose tag is not a PocketDetail are ignored.
                val detail = item.tag as? PocketDetail ?: return
                // 2 为视频，其余为故事
                if (detail.countOrDefault == 2) {
                    ARouter.getInstance().build("/course/video/info")
                        .withString("courseId", detail.name)
                        .withString("from", "history").navigation()
                } else {
                    ARouter.getInstance().build("/story/prepare")
                        .withString("storyId", detail.name)
                        .withString("chapterId", null)
                        .withString("from", "history").navigation()
                }
            }
        })
        findViewById<RecyclerView>(R.id.mHistoryRv).adapter = mPlayHistoryRecycleAdapter

        val scrollView = findViewById<NestedScrollView>(R.id.mScrollView)
        val topBackgroundView = findViewById<View>(R.id.mTopBackgroundView)
        // Attaches the top background view and a color to the scroll listener for this scroll
        // view.
        scrollView.setOnScrollChangeListener(ScrollViewListener(
            topBackgroundView,
            "#DC6433"
        ))

        mFavoriteAudioAdapter = FavoriteRecycleAdapter(object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // An audio favorite always opens the story page, using the item name as storyId.
                val pocketItem = item.tag as? PocketItem ?: return
                ARouter.getInstance().build("/story/prepare")
                    .withString("storyId", pocketItem.name)
                    .withString("chapterId", null)
                    .withString("from", "history").navigation()
            }
        })

        mFavoriteAudioFooterAdapter =
            FavoriteFooterAdapter(object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    // 1: 音频
                    EventBus.instance.channel<Int>("pocket_add_favorite").post(1)
                }
            })

        findViewById<RecyclerView>(R.id.mStoryRv).apply {
            // With ConcatAdapter, the footer row comes after the favorite items in one
            // RecyclerView.
            adapter = ConcatAdapter(mFavoriteAudioAdapter, mFavoriteAudioFooterAdapter)
        }

        mFavoriteVideoAdapter = FavoriteRecycleAdapter(object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                val pocketItem = item.tag as? PocketItem ?: return
                // A video favorite opens the course page, using the item name as courseId.
                ARouter.getInstance().build("/course/video/info")
                    .withString("courseId", pocketItem.name)
                    .withString("from", "history").navigation()
            }
        })

        mFavoriteVideoFooterAdapter =
            FavoriteFooterAdapter(object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    // 2: 视频
                    EventBus.instance.channel<Int>("pocket_add_favorite")
                        .post(2)
                }
            })
        findViewById<RecyclerView>(R.id.mVideoRv).apply {
            adapter = ConcatAdapter(mFavoriteVideoAdapter, mFavoriteVideoFooterAdapter)
        }

        // The ViewModel is scoped to this activity and survives configuration changes, so LiveData
        // values still pending are delivered again to the new observers.
        pocketViewModel = ViewModelProvider(this)[PocketViewModel::class.java]

        // The same observer class is registered twice, with first arguments 0 and 1, for
        // pocketItems and statusItems.
        pocketViewModel.pocketItems.observe(this, PocketHistoryObserver<Any>(0, this))

        pocketViewModel.statusItems.observe(this, PocketHistoryObserver<Any>(1, this))

        val eventBus = EventBus.instance
        // Three separate "user_change" subscriptions re-run sync, history and favorites, in the
        // same order as the startup calls at the end of onCreate.
        eventBus.channel<Any?>("user_change").observe(this, Observer { syncPlayRecords() })

        pocketViewModel.statusDetails.observe(this, PocketListObserver(this))

        // Observes statusResult; PocketObserver2 is also used for pageResult, with 1 instead of 0.
        pocketViewModel.statusResult.observe(this, PocketObserver2<Any>(0, this))

        eventBus.channel<Any?>("user_change").observe(this, Observer { loadPlayHistory() })

        // Favorite page items have their own observer type, built with this activity.
        pocketViewModel.pageItems.observe(this, PocketHistoryObserver2(this))

        pocketViewModel.pageResult.observe(this, PocketObserver2<Any>(1, this))

        eventBus.channel<Any?>("user_change").observe(this, Observer { loadFavorites() })

        //广告
        val adBanner = findViewById<ADBannerView>(R.id.mPocketAD)
        val adRequest = AdRequest.Builder().apply {
            // With no provider or no mode, the ad age falls back to 8; the slot is "hd_pocket".
            val mode = SettingsAccessor.provider?.mode ?: 8
            setAge(mode)
            position = "hd_pocket"
        }.build()
        // The banner is bound to this lifecycle and given its listener before the ad request is
        // made.
        adBanner.bindLifecycle(this)
        adBanner.attachListener(PocketNavigator(this))
        adBanner.onLoadAd(adRequest)

        // The first loads run only after every observer is registered, so their results have a
        // receiver.
        syncPlayRecords()

        loadPlayHistory()

        loadFavorites()
    }

}
