/*
 * Runs the video course detail screen. It sets up the shared VideoPlayerManager session, a player
 * controller with overlay components, a two-page info/chapter pager with custom tabs, reusable
 * dialogs, view-model and event-bus observers, screen casting and an ad banner. User input reaches
 * playback through onClick, onItemClick, togglePlay and the CourseDetailClickListener instances.
 * VideoPlayerManager and the overlays call back into onPlayItemChanged, onProjection, onPurchase
 * and stateListener. Much state lives on the VideoPlayerManager singleton, so onCreate registers
 * the view, listeners and flags and onDestroy undoes them. onStart and onStop bracket the period
 * in which this activity is the pause-dialog listener.
 */
package com.seldatra.android.course.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.course.R
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.treat.TreatManager
import com.seldatra.android.course.ui.dialog.VideoCourseSelectionDialog
import com.seldatra.android.course.ui.dialog.VideoErrorDialog
import com.seldatra.android.course.ui.dialog.VideoHintDialog
import com.seldatra.android.course.ui.dialog.VideoPauseDialog
import com.seldatra.android.course.ui.dialog.VideoProjectionDialog
import com.seldatra.android.course.ui.dialog.VideoSingleVipDialog
import com.seldatra.android.course.view.MyCompleteView
import com.seldatra.android.course.view.MyErrorView
import com.seldatra.android.course.view.MyPrepareView
import com.seldatra.android.course.view.MyTitleView
import com.seldatra.android.course.view.QualityControlView
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.android.vplayer.player.VideoView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.GestureView
import com.seldatra.ilisten.base.BaseActivity
import ad.request.AdRequest
import dlna.DlnaManager as CastExecutors
import manager.ClingManager as DeviceManager
import com.seldatra.ilisten.base.utils.ToastHelper
import app.course.ui.listener.CourseDetailObserver
import app.course.ui.listener.CourseIdChangeObserver
import app.course.ui.listener.CourseInfoRefreshObserver
import app.course.ui.listener.DeviceProjectionHandler
import app.course.ui.listener.ErrorDialogRefreshListener
import app.course.ui.listener.LoginStateObserver
import app.course.ui.listener.PlayListErrorObserver
import app.course.ui.listener.QualitySelectListener
import app.course.ui.listener.ShareObserver
import app.course.ui.listener.SubscribeStateObserver
import app.course.ui.listener.VideoDetailStateObserver
import app.course.ui.listener.VideoHintListener
import app.course.ui.listener.VideoIdChangeListener
import app.course.ui.listener.VipAdListener
import app.player.config.ProgramInfo
import app.player.config.PlayerButtons.ButtonItem as ButtonInfo
import app.course.play.ChapterInfo
import app.player.playback.PlaybackStats
import app.course.play.PlaybackStateListener
import app.course.play.PlayItemChangeListener
import app.course.play.TrackGroup
import app.course.play.VideoPlayerManager
import app.course.player.PlayStateSyncListener
import app.course.quality.ProjectionListener
import app.softinput.util.ClickThrottle as ClickGuard
import event.EventBus
import app.main.core.player.engine.AVJKPlayer
import app.main.core.player.manager.SessionConfig
import com.seldatra.android.vplayer.player.VideoViewManager
import app.main.shared.base.favorite.FavoriteHelper
import app.settings.SettingsAccessor
import app.stat.event.EventReporter
import app.ui.toast.ToastUtils
import app.util.flags.DebugFlags
import app.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CourseDetailClickListener

/**
 * Implements chapter clicks, view clicks, play-item changes, projection requests and pause-dialog
 * purchases itself, so it is passed as the listener in each of those places; it must be opened
 * with a non-empty courseId extra.
 */
@Route(path = "/course/video/info")
class VideoCourseDetailActivity : BaseActivity(R.layout.cos_activity_video_detail_layout),
    VideoCourseChapterAdapter.OnChapterClickListener,
    View.OnClickListener, PlayItemChangeListener, ProjectionListener, VideoPauseDialog.PurchaseListener {

    /**
     * Filled from the "courseId" intent extra by ARouter injection in onCreate; a missing or empty
     * value ends the activity at once, and later code dereferences it with !!.
     */
    @JvmField
    @Autowired(name = "courseId")
    var courseId: String? = null

    /**
     * When true, finish() also enables DebugFlags and posts "main_finish" before closing; stays
     * false when the extra is absent.
     */
    @JvmField
    @Autowired(name = "hasFinish")
    var hasFinish: Boolean = false

    /**
     * Passed as the source to FavoriteHelper; injection replaces the "" default with the raw
     * extra, which may be null.
     */
    @JvmField
    @Autowired
    var from: String? = ""

    var videoTitleView: TextView? = null

    /**
     * Subscriber count shown in mSubscribeTv; the subscribe click only adjusts it by one when it
     * is non-null.
     */
    var subscribeCount: Int? = null

    lateinit var controller: StandardVideoController

    lateinit var prepareView: MyPrepareView

    var thumbView: ImageView? = null

    var playView: View? = null

    var playBottomView: View? = null

    /**
     * Looked up inside qualityControlView, separate from the prepareView views that share the ids
     * iv_play and thumb.
     */
    var qualityPlayView: ImageView? = null

    var qualityThumbView: ImageView? = null

    lateinit var qualityControlView: QualityControlView

    var courseSelectionView: TextView? = null

    var shareBtn: ImageView? = null

    var favoriteBtn: ImageView? = null

    var fullVideoTopView: TextView? = null

    /**
     * Each dialog is created once in onCreate and reused for every show call.
     */
    var projectionDialog: VideoProjectionDialog? = null

    var pauseDialog: VideoPauseDialog? = null

    var singleVipDialog: VideoSingleVipDialog? = null

    var hintDialog: VideoHintDialog? = null

    var pagerAdapter: FragmentStateAdapter? = null

    var courseSelectionDialog: VideoCourseSelectionDialog? = null

    lateinit var courseInfoVM: VideoCourseInfoVM
    var errorDialog: VideoErrorDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The session config is applied before the manager instance is fetched and stored on
        // VideoPlayerManager, whose videoViewManager is later dereferenced with !! when the view
        // is added and released.
        val player = VideoPlayerManager
        val config = SessionConfig.Builder()
            .setLooping(false)
            .setPlayerType(AVJKPlayer())
            .setCacheEnabled(true)
            .setDisplayMode(0)
            .build()
        VideoViewManager.setConfig(config)
        val sessionProvider = VideoViewManager.instance()
        VideoPlayerManager.videoViewManager = sessionProvider
        // Injection runs before super.onCreate so that courseId, hasFinish and from are already
        // read from the intent when checked below.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        val id = courseId
        // A missing or empty id stops setup here, before any player, listener or observer is
        // registered.
        if (id.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.cos_course_id_empty))
            finish()
            return
        }
        // The treat flag and play counter start from zero for each screen and are reset again in
        // onDestroy.
        VideoPlayerManager.treatEnabled = false
        VideoPlayerManager.playCount = 0

        findViewById<View>(R.id.mBackBtn).setOnClickListener(this)
        findViewById<View>(R.id.mSubscribeView).setOnClickListener(this)

        //TabLayout
        pagerAdapter = object : FragmentStateAdapter(this) {
            // Two pages: position 0 is the course info fragment, and any other position is the
            // chapter list, which reports chapter clicks to this activity.
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position != 0) {
                    val fragment = VideoCourseDetailChaptersFragment()
                    fragment.chapterClickListener = this@VideoCourseDetailActivity
                    fragment
                } else {
                    VideoCourseDetailInfoFragment()
                }
            }
        }
        val mDetailPage2 = findViewById<ViewPager2>(R.id.mDetailPage2)
        // With only two pages, a limit of 1 keeps both fragments created.
        mDetailPage2.offscreenPageLimit = 1
        mDetailPage2.adapter = pagerAdapter
        // Bolds the tab that matches the selected page and un-bolds the other; a tab that is
        // missing or has no custom view is skipped through the ?. calls.
        mDetailPage2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position != 0) {
                    val tabOne = findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)
                    tabOne?.customView?.let { setTabSelected(it, false) }
                    val tabTwo = findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)
                    tabTwo?.customView?.let { setTabSelected(it, true) }
                } else {
                    val tabOne = findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)
                    tabOne?.customView?.let { setTabSelected(it, true) }
                    val tabTwo = findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)
                    tabTwo?.customView?.let { setTabSelected(it, false) }
                }
            }
        })
        // Opens on the chapter page. Tabs only exist once the mediator attaches, so their initial
        // bold state is set by hand right after.
        findViewById<ViewPager2>(R.id.mDetailPage2).setCurrentItem(1, false)

        // TabConfigurator clears each tab's text and gives it a custom view, so only that view
        // shows the title.
        TabLayoutMediator(
            findViewById(R.id.mTabLayout),
            findViewById(R.id.mDetailPage2),
            TabConfigurator(this)
        )
            .attach()
        //自定义tab样式
        findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)?.customView?.let {
            setTabSelected(it, false)
        }
        findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)?.customView?.let {
            setTabSelected(it, true)
        }

        projectionDialog = VideoProjectionDialog(DeviceProjectionHandler())
        pauseDialog = VideoPauseDialog()
        singleVipDialog = VideoSingleVipDialog()
        hintDialog = VideoHintDialog()
        errorDialog = VideoErrorDialog().apply {
            setRefreshListener(ErrorDialogRefreshListener(this@VideoCourseDetailActivity))
        }
        // Controller components are attached in this order: prepare, complete, error, title,
        // quality control and gesture views.
        controller = StandardVideoController(this)
        prepareView = MyPrepareView(this).apply {
            // thumbView, playView and playBottomView come from inside prepareView, so they are
            // looked up on it rather than on the activity.
            this@VideoCourseDetailActivity.thumbView = findViewById<ImageView>(R.id.thumb)
            playView = findViewById<View>(R.id.iv_play)
            playBottomView = findViewById<View>(R.id.iv_play_bottom)
        }
        prepareView.setProjectionListener(this)
        prepareView.setFullVideoHint(VideoHintListener(this))
        controller.addControlComponent(prepareView)
        controller.addControlComponent(MyCompleteView(this))
        controller.addControlComponent(MyErrorView(this).apply {
            setErrorListener(VideoIdChangeListener(this@VideoCourseDetailActivity))
        })
        controller.addControlComponent(MyTitleView(this))
        // Quality switching starts disabled. This activity receives projection requests from this
        // view as well as from prepareView.
        qualityControlView = QualityControlView(this).apply {
            enableQuality = false
            projectionListener = this@VideoCourseDetailActivity
            qualitySwitchListener = QualitySelectListener(this@VideoCourseDetailActivity)
        }
        // The selection, title, share, favorite, play and thumbnail views below belong to the
        // quality control overlay; each lookup is scoped to that view.
        courseSelectionView = qualityControlView.findViewById(R.id.course_selection_tv)
        courseSelectionDialog = VideoCourseSelectionDialog().apply {
            chapterSelectListener = this@VideoCourseDetailActivity
            immersive = true
        }
        // Each control gets its own CourseDetailClickListener, built with a distinct integer and
        // this activity.
        courseSelectionView?.setOnClickListener(CourseDetailClickListener(3, this))
        videoTitleView = qualityControlView.findViewById(R.id.tv_video_title)
        shareBtn = qualityControlView.findViewById(R.id.share_btn)
        favoriteBtn = qualityControlView.findViewById(R.id.favorite_btn)
        fullVideoTopView = qualityControlView.findViewById(R.id.tv_full_video_top)
        qualityPlayView = qualityControlView.findViewById(R.id.iv_play)
        qualityThumbView = qualityControlView.findViewById(R.id.thumb)
        controller.addControlComponent(qualityControlView)
        controller.addControlComponent(GestureView(this))
        controller.findViewById<View>(R.id.fullscreen).setOnClickListener(CourseDetailClickListener(4, this))
        controller.findViewById<View>(R.id.back).setOnClickListener(CourseDetailClickListener(5, this))
        val videoView = findViewById<VideoView<*>>(R.id.mVideoView)
        videoView.setVideoController(controller)
        playView?.setOnClickListener(CourseDetailClickListener(6, this))
        shareBtn?.visibility = View.VISIBLE
        shareBtn?.setOnClickListener(CourseDetailClickListener(7, this))
        favoriteBtn?.setOnClickListener(CourseDetailClickListener(0, this))
        playBottomView?.setOnClickListener(CourseDetailClickListener(1, this))
        qualityPlayView?.setOnClickListener(CourseDetailClickListener(2, this))

        // Registered under the tag "CourseVideoView", the same tag onDestroy releases and uses to
        // find the player.
        VideoPlayerManager.videoViewManager!!.add(videoView, "CourseVideoView")
        player.getVideoView()?.setOnStateChangeListener(PlaybackStateListener())
        VideoPlayerManager.recordSaver = VideoPlayerManager.LastRecordSaver()
        // statsReporter lives on the singleton, so it is created and attached only when none
        // exists; onDestroy detaches it and sets it back to null.
        if (VideoPlayerManager.statsReporter == null) {
            VideoPlayerManager.statsReporter = PlayStateSyncListener()
            player.addVideoListener(VideoPlayerManager.statsReporter!!)
        }
        // Adds this activity for onPlayItemChanged callbacks; onDestroy removes it, so the
        // singleton stops calling a destroyed screen.
        VideoPlayerManager.listeners.add(this)
        //播放状态监听
        player.addVideoListener(stateListener)

        // Each view-model LiveData is observed with this activity as lifecycle owner, so delivery
        // stops when the activity is destroyed.
        courseInfoVM = ViewModelProvider(this)[VideoCourseInfoVM::class.java]
        courseInfoVM.courseResource.observe(this, CourseDetailObserver<Any>(this))
        courseInfoVM.favoriteResult.observe(this, SubscribeStateObserver<Any>(this))
        courseInfoVM.shareResult.observe(this, ShareObserver<Any>(this))
        courseInfoVM.sourceResource.observe(this, PlayListErrorObserver.instance)
        courseInfoVM.buyConfigResource.observe(this, VideoDetailStateObserver(this))
        EventBus.instance.channel<Any?>("video_treat_finish")
            .observe(this, CourseInfoRefreshObserver<Any>(this))

        // courseId is known to be non-empty here; onActivityResult repeats this same load with
        // true.
        courseInfoVM.loadCourse(courseId ?: "", true)
        EventBus.instance.channel<Any?>("dd_auth_changed").observe(this, LoginStateObserver(this))
        EventBus.instance.channel<Any?>("dd_auth_video_changed")
            .observe(this, CourseIdChangeObserver(this))

        // 连接远程设备
        val caster = CastExecutors.getInstance()
        // onDestroy calls destroy() on the same caster instance and clears the cling device list.
        caster.bindCling()
        caster.bindSystem()

        //投放广告
        val vipAD = findViewById<ADBannerView>(R.id.mVipAD)
        // Age falls back to 8 when no settings provider is available; the request carries this
        // course id as its video id.
        val rqInfo = AdRequest.Builder()
            .setAge(SettingsAccessor.provider?.mode ?: 8)
            .apply { position = "hd_videoplaypage" }
            .apply { videoId = courseId }
        val adRequest = rqInfo.build()
        vipAD.bindLifecycle(this)
        vipAD.attachListener(VipAdListener(this))
        vipAD.onLoadAd(adRequest)
    }

    /**
     * Leaving the foreground pauses the video, but only when something is playing.
     */
    override fun onPause() {
        super.onPause()
        val player = VideoPlayerManager
        if (player.isPlaying()) {
            player.pausePlayback()
        }
    }

    /**
     * This activity is the pause-dialog listener only between onStart and onStop, so the singleton
     * holds no reference to it while it is hidden.
     */
    override fun onStart() {
        super.onStart()
        VideoPlayerManager.pauseDialogListener = this
    }

    override fun onStop() {
        super.onStop()
        VideoPlayerManager.pauseDialogListener = null
    }

    /**
     * Checks run in priority order. A visible error dialog closes the screen, and a locked
     * controller just shows itself with a hint. Full screen exits to the inline player and drops
     * the pause dialog. Otherwise the screen closes.
     */
    override fun onBackPressed() {
        val errorShowing: Boolean = errorDialog.let{ it != null && it.dialog?.isShowing == true }
        if (errorShowing) {
            finish()
            return
        }

        if (controller.isLocked) {
            controller.show()
            ToastHelper.show(R.string.cos_player_lock_tip, 0)
            return
        }
        if (findViewById<VideoView<*>>(R.id.mVideoView).fullScreen) {
            findViewById<VideoView<*>>(R.id.mVideoView).stopFullScreen()
            pauseDialog?.dismiss()
            return
        }
        finish()
    }

    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        val now = SystemClock.elapsedRealtime()
        val interval = now - ClickGuard.lastClickTime
        // lastClickTime moves only on an accepted click. Example: last accepted at 10,000 ms, this
        // one at 10,500 gives 500, so it is dropped and 10,000 stays; a click at 10,900 gives 900
        // and passes. An interval of exactly 800, or of zero or less, also passes.
        val isFastClick = if (0L < interval && interval < 800L) {
            true
        } else {
            ClickGuard.lastClickTime = now
            false
        }
        if (isFastClick) {
            return
        }
        when (v?.id) {
            R.id.mBackBtn -> finish()
            R.id.mSubscribeView -> {
                // Disabled to block further taps on it.
                findViewById<LinearLayout>(R.id.mSubscribeView).isEnabled = false
                val subscribeIv = findViewById<ImageView>(R.id.mSubscribeIv)
                // The selected state before the toggle decides the direction: an unselected icon
                // adds a favorite, a selected one removes it.
                if (!subscribeIv.isSelected) {
                    FavoriteHelper.addFavorite(
                        this,
                        videoId = VideoPlayerManager.getCurrentMediaId(),
                        chapterId = VideoPlayerManager.getCurrentUrl(),
                        from = from
                    )
                } else {
                    FavoriteHelper.removeFavorite(
                        this,
                        videoId = VideoPlayerManager.getCurrentMediaId(),
                        chapterId = VideoPlayerManager.getCurrentUrl(),
                        from = from
                    )
                }
                EventReporter(this, "vpg_sc").send()
                // Both calls receive the new state, the inverse of the icon's selection before the
                // toggle.
                courseInfoVM.onAction("favorite", !subscribeIv.isSelected)
                updateSubscribeState(!subscribeIv.isSelected)
                if (SettingsAccessor.provider?.isLoggedIn == true) {
                    // By now updateSubscribeState has flipped the icon, so an unselected icon
                    // means the user just unsubscribed and the count drops by one. Example: count
                    // 10 and a fresh subscribe leave the icon selected and show 11.
                    subscribeCount?.let { count ->
                        val text = if (!subscribeIv.isSelected) {
                            val newCount = count - 1
                            subscribeCount = newCount
                            String.format(getString(R.string.cos_subscribe_count), newCount)
                        } else {
                            val newCount = count + 1
                            subscribeCount = newCount
                            String.format(getString(R.string.cos_subscribe_count), newCount)
                        }
                        findViewById<TextView>(R.id.mSubscribeTv).text = text
                    }
                }
            }
        }
    }

    /**
     * Created during construction, so it already exists when onCreate adds it to the player;
     * onDestroy removes it.
     */
    val stateListener: VideoView.SimpleOnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(playState: Int) {
            // Playing refreshes the overlay title from the current item and hides the pause
            // dialog.
            if (playState == BaseVideoView.STATE_PLAYING) {
                videoTitleView?.text = VideoPlayerManager.getCurrentItem()?.title
                pauseDialog?.dismiss()
            } else if (playState == BaseVideoView.STATE_PAUSED) {
                val isFullScreen = findViewById<VideoView<*>>(R.id.mVideoView).fullScreen
                // In full screen the pause dialog shows only while TreatManager.needCheck is true.
                // When it is false, that one pause passes without a dialog and the flag is set
                // back to true, as it is on every inline pause.
                if (isFullScreen && TreatManager.needCheck) {
                    pauseDialog?.show(supportFragmentManager, "Video_Pause")
                    return
                }
                TreatManager.needCheck = true
            }
        }
    }

    /**
     * Closes the pause dialog only in full screen, where stateListener shows it.
     */
    override fun onPurchase() {
        val isFullScreen = findViewById<VideoView<*>>(R.id.mVideoView).fullScreen
        if (isFullScreen) {
            pauseDialog?.dismiss()
        }
    }

    /**
     * The dialog's immersive mode follows whether the request came from full screen.
     */
    override fun onProjection(fullScreen: Boolean) {
        projectionDialog?.let {
            it.immersive = fullScreen
            it.show(supportFragmentManager, "projcetion")
        }
    }

    /**
     * Gives tab 0 the course label and every other tab the chapter label, each as a custom view
     * made by createTabView.
     */
    class TabConfigurator(private val activity: VideoCourseDetailActivity) :
        TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = ""
            tab.customView = activity.createTabView(if (position != 0) {
                    "目录"
                } else {
                    "课程"
                })
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun updateSubscribeState(subscribe: Boolean) {
        // Keeps the header icon and the overlay's favorite button in the same selected state.
        findViewById<ImageView>(R.id.mSubscribeIv)?.isSelected = subscribe
        favoriteBtn?.isSelected = subscribe
    }

    /**
     * Shows the view with the button's text. A tap reports the index and hands the action, or ""
     * when it is null, to CourseRepo.appService; nothing happens if that service is null. A null
     * view is ignored.
     */
    fun bindLinkButton(view: TextView?, button: ButtonInfo, index: Int) {
        view?.let {
            it.visibility = View.VISIBLE
            it.text = button.text
            it.setOnClickListener {
                reportButtonClick(index)
                CourseRepo.appService?.showToast(this, button.action ?: "", null)
            }
        }
    }

    /**
     * Only indices 0, 1 and 2 send an event; any other index is ignored.
     */
    fun reportButtonClick(index: Int) {
        when (index) {
            0 -> EventReporter(this, "vpg_ff1").send()
            1 -> EventReporter(this, "vpg_ff21").send()
            2 -> EventReporter(this, "vpg_ff22").send()
        }
    }

    fun reportPageType(type: Int) {
        val event = EventReporter(this, "vpgpage")
        event.putInt("typedid", type)
        event.send()
    }

    /**
     * Picks the first track group whose name equals the current URL and hands its tracks and
     * current track to the quality view. It returns without change if no group matches, the group
     * has no tracks, or it has no current track.
     */
    override fun onPlayItemChanged(item: ChapterInfo) {
        var currentTrackGroup: TrackGroup? = null
        for (trackGroup in item.items) {
            if (trackGroup.name == VideoPlayerManager.getCurrentUrl()) {
                currentTrackGroup = trackGroup
                break
            }
        }
        if (currentTrackGroup == null || currentTrackGroup.items.values.isEmpty() || currentTrackGroup.current == null) {
            return
        }
        qualityControlView.setTracks(currentTrackGroup.items.values.toList(), currentTrackGroup.current!!)
    }

    /**
     * Reloads the course after any returned activity, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        courseInfoVM.loadCourse(courseId ?: "", true)
    }

    /**
     * Undoes onCreate's registrations on the singleton: view, record-saver callbacks, stats
     * listener, playlist, saved positions, item listener and state listener. It then destroys the
     * cast session, clears the device list, and resets the treat flag and play count.
     */
    override fun onDestroy() {
        val player = VideoPlayerManager
        VideoPlayerManager.videoViewManager!!.release("CourseVideoView")
        VideoPlayerManager.recordSaver?.removeCallbacksAndMessages(null);
        VideoPlayerManager.statsReporter?.let {
            VideoPlayerManager.videoViewManager!!.getPlayer("CourseVideoView")
                ?.removeVideoListener(it)
            VideoPlayerManager.statsReporter = null
        }
        VideoPlayerManager.playList?.setItems(emptyList())
        VideoPlayerManager.lastPositions.clear()
        VideoPlayerManager.listeners.remove(this)
        player.removeVideoListener(stateListener)
        val caster = CastExecutors.getInstance()
        caster.destroy()
        DeviceManager.getInstance().clingDeviceList?.clear()
        VideoPlayerManager.treatEnabled = false
        VideoPlayerManager.playCount = 0
        super.onDestroy()
    }

    /**
     * Every close path, including onBackPressed and mBackBtn, passes through here, so hasFinish
     * also signals the main screen.
     */
    override fun finish() {
        if (hasFinish) {
            DebugFlags.enabled = true
            EventBus.instance.channel<Boolean>("main_finish").post(true)
        }
        super.finish()
    }

    /**
     * summary is used as the group id and subtitle as the chapter id; if either is missing, the
     * click is ignored.
     */
    override fun onItemClick(item: ProgramInfo, position: Int) {
        val gid = item.summary
        val uuid = item.subtitle
        if (gid == null || uuid.isNullOrEmpty()) {
            return
        }
        val player = VideoPlayerManager
        // Tapping the chapter of this course that is playing pauses it. Otherwise a paused
        // matching chapter resumes, and anything else starts through playChapter with the joined
        // key.
        if (player.isCurrentVideo(courseId!!, uuid) && player.isPlaying()) {
            player.pausePlayback()
        } else {
            // Tags the playback source before resuming or starting.
            PlaybackStats.userId = "playing_list"
            val key = CommonUtils.joinKey(gid, uuid)
            if (player.getPlayState() == BaseVideoView.STATE_PAUSED && player.isCurrentVideo(gid, uuid)) {
                player.resumePlayback()
            } else {
                // playChapter is called from a coroutine launched on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    player.playChapter(gid, uuid, key)
                }
            }
        }
    }

    /**
     * Pauses when this course is current and playing, and otherwise starts or resumes; reportEvent
     * decides whether "vpg_zt" or "vpg_bf" is sent.
     */
    fun togglePlay(reportEvent: Boolean) {
        val player = VideoPlayerManager
        if (player.isCurrentMedia(courseId!!) && player.isPlaying()) {
            player.pausePlayback()
            if (reportEvent) {
                EventReporter(this@VideoCourseDetailActivity, "vpg_zt").send()
            }
        } else {
            PlaybackStats.userId = "video_details"
            val videoId = courseId
            // With no saved positions, as after onDestroy clears them, the last record is played
            // from a coroutine; otherwise the current item resumes.
            if (VideoPlayerManager.lastPositions.isEmpty()) {
                CoroutineScope(Dispatchers.Main).launch {
                    player.playLastRecord(videoId)
                }
            } else {
                player.resumePlayback()
            }
            if (reportEvent) {
                EventReporter(this@VideoCourseDetailActivity, "vpg_bf").send()
            }
        }
    }

    /**
     * Inflated without a parent, so the TabLayout lays out the returned view.
     */
    private fun createTabView(title: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.cos_item_tab, null)
        view.findViewById<TextView>(R.id.mItemTab).let {
            it.text = title
        }
        return view!!
    }

    /**
     * The selected tab gets the selected state and a bold typeface, and the other tab gets a
     * normal one.
     */
    fun setTabSelected(view: View, select: Boolean) {
        val mItemTab = view.findViewById<TextView>(R.id.mItemTab)
        mItemTab.isSelected = select
        mItemTab.typeface = Typeface.defaultFromStyle(
            if (select) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            }
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
