/*
 * Runs the story playback screen. onCreate reads the route extras, wires the buttons and a
 * chapter-list fragment inside a locked drawer, then registers one observer object per PlayingVM
 * LiveData before it asks the view model to refresh the story. The public methods change the
 * views: pay panels, the cover height, the favorite icon and the danmaku controls. Every danmaku
 * decision reads the global AppConstants.danmakuEnabled flag and the stored "dmk_is_show"
 * preference. The danmaku fragment is found again by its "dmk" tag, so it is added once and after
 * that only shown or hidden. playVm is lateinit and is set in onCreate, so nothing may read it
 * before that.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.DetailChapterAdapter
import com.seldatra.ilisten.story.ui.view.TimerSelector
import com.seldatra.ilisten.story.viewmodel.PlayingVM
import com.umeng.socialize.UMShareAPI

import app.common.util.PreferenceStore
import event.EventBus as MessageBus
import app.common.AppConstants
import app.stat.event.EventReporter
import app.util.flags.DebugFlags
import app.story.model.ChapterRecord
import app.player.playback.PlaybackStats
import app.player.playback.PlayerManager
import app.story.callback.BuyVipObserver
import app.story.callback.ChapterChangeObserver
import app.story.callback.DanmakuProgressObserver
import app.story.callback.FavoriteObserver
import app.story.callback.NoopUiVisibilityListener
import app.story.callback.PlaybackStateObserver
import app.story.callback.PlayingDetailObserver
import app.story.callback.PlayingMessageObserver
import app.story.callback.PlayingPauseObserver
import app.story.callback.PlayingShareObserver
import app.story.callback.PlayStatusObserver
import app.story.callback.PlayingStateObserver
import app.story.callback.TimerDialogObserver
import app.story.ui.panel.TreatDialogViews
import unnamed.DanmakuPlayObserver
import unnamed.PlayingActionListener

@Route(path = "/story/player")
class PlayingActivity : BaseActivity(R.layout.story_activity_playing), DetailChapterAdapter.ChapterClickListener {
    /**
     * Assigned in onCreate. If onActivityResult or getPlayViewModel reads it before then, an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var playVm: PlayingVM

    /**
     * The injector replaces this with the "from" intent extra, so the field becomes null when the
     * extra is absent, despite the empty default.
     */
    @JvmField
    @Autowired
    var from: String? = ""

    /**
     * Read from the "hasFinish" extra, keeping false when the extra is missing. When true, finish
     * also pauses playback and broadcasts on "main_finish".
     */
    @JvmField
    @Autowired(name = "hasFinish")
    var finishRequested = false

    /**
     * Nothing inside this class reads or writes these three public fields, so any use of them
     * comes from outside.
     */
    var selectedIndex = 0
    var timerSelector: TimerSelector? = null
    var firstLoad = true

    /**
     * 关闭播放页面
     */
    override fun finish() {
        // The pause, flag change and "main_finish" broadcast happen before super.finish, so they
        // run while this activity is still alive.
        if (finishRequested) {
            // 暂停当前正在播放的内容
            PlayerManager.pause()
            DebugFlags.enabled = true
            MessageBus.get<Boolean>("main_finish").post(true)
        }
        super.finish()
    }

    /**
     * 分享信息，返回事件
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the share SDK receives the result so it can complete its share
        // callback. Only request code 3001 triggers a story refresh.
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this@PlayingActivity).onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3001) {
            playVm.refreshStoryId()
            PlayerManager.playerControl.playList
        }
    }

    /**
     * 处理返回键
     */
    override fun onBackPressed() {
        // Back closes the chapter drawer when it is open. It falls through to the default back
        // handling only when the drawer is already closed.
        if (findViewById<DrawerLayout>(R.id.sty_drawer).isDrawerOpen(findViewById<ConstraintLayout>(R.id.sty_drawer_layout))) {
            findViewById<DrawerLayout>(R.id.sty_drawer).closeDrawer(findViewById<ConstraintLayout>(R.id.sty_drawer_layout))
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //页面映射参数传入
        ARouter.getInstance().inject(this)

        window.setFormat(PixelFormat.TRANSLUCENT)
        // Every clickable view shares the PlayingActionListener class and differs only by the
        // integer passed with this activity, so each of 0 to 7 must stay tied to its own view.
        findViewById<View>(R.id.btn_back).setOnClickListener(PlayingActionListener(0, this))
        findViewById<View>(R.id.sty_favorite).setOnClickListener(PlayingActionListener(1, this))
        findViewById<View>(R.id.dmk_setting).setOnClickListener(PlayingActionListener(2, this))
        findViewById<View>(R.id.dmk_send_img).setOnClickListener(PlayingActionListener(3, this))
        // The share button is forced visible here, whatever the layout declares.
        findViewById<View>(R.id.sty_share).apply {
            isVisible = true
        }.setOnClickListener(PlayingActionListener(4, this))
        findViewById<View>(R.id.dmk_show_layout).setOnSystemUiVisibilityChangeListener(NoopUiVisibilityListener)
        // Sets the danmaku icons from the flags before any playback data arrives.
        updateDanmakuSettingIcon()

        //初始化视图
        findViewById<View>(R.id.sty_information).setOnClickListener(PlayingActionListener(5, this))
        findViewById<View>(R.id.sty_drawer_layout).setOnClickListener(
            PlayingActionListener(
                6,
                this
            )
        )
        findViewById<View>(R.id.sty_detail_intro_close).setOnClickListener(
            PlayingActionListener(
                7,
                this
            )
        )
        // Locked closed, the drawer cannot be opened by swiping. onBackPressed is the place in
        // this class that closes it.
        findViewById<DrawerLayout>(R.id.sty_drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // This activity is the adapter listener, so chapter taps arrive in onChapterClick.
        // commitAllowingStateLoss avoids an exception if the state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.sty_list, DetailChaptersFragment().apply {
                this.adapterListener = this@PlayingActivity
            }).commitAllowingStateLoss()

        // The view model is scoped to this activity, so it outlives configuration changes. It must
        // exist before the observers below are attached.
        playVm = ViewModelProvider(this).get(PlayingVM::class.java)
        // Each observer is built with this activity and bound to its lifecycle, so updates stop
        // once the activity is destroyed.
        playVm.storyData.observe(this, PlayingDetailObserver(this))
        playVm.storyInfoData.observe(this, BuyVipObserver(this))
        playVm.playError.observe(this, PlayingMessageObserver(this))
        playVm.contentData.observe(this, PlaybackStateObserver(this))
        playVm.favoriteState.observe(this, FavoriteObserver(this))
        playVm.sleepTimerMode.observe(this, TimerDialogObserver(this))
        playVm.albumId.observe(this, ChapterChangeObserver(this))
        // The same DanmakuPlayObserver class serves progress and the sleep timer; only the leading
        // integer, 1 here and 0 below, differs.
        playVm.playProgress.observe(this, DanmakuPlayObserver<Int>(1, this))
        playVm.lastPosition.observe(this, DanmakuProgressObserver(this))
        playVm.sleepTimerData.observe(this, DanmakuPlayObserver<Int>(0, this))
        playVm.shareEvent.observe(this, PlayingShareObserver(this))
        playVm.favoriteFlag.observe(this, PlayingPauseObserver(this))
        playVm.playListData.observe(this, PlayStatusObserver(this))

        //加载详情
        playVm.refreshStoryId()
        PlayerManager.playerControl.playList

        // Auth-change events from the message bus are observed with this activity's lifecycle,
        // like the LiveData above.
        MessageBus.get<Any>("dd_auth_changed")
            .observe(this, PlayingStateObserver(this))
    }

    /**
     * 隐藏付费弹窗
     */
    fun hidePayViews() {
        // Besides hiding the five pay views, this calls setCoverHeight(false), which sets the
        // cover card back to 43 percent of the parent height.
        findViewById<View>(R.id.sty_pay).isVisible = false
        findViewById<TextView>(R.id.sty_pure_buy_vip).isVisible = false
        findViewById<TextView>(R.id.sty_pure_single_purchase).isVisible = false
        findViewById<View>(R.id.sty_right_bottom).isVisible = false
        findViewById<TextView>(R.id.sty_buy_vip_desc).isVisible = false
        setCoverHeight(false)
    }

    /**
     * 设置封面卡片高度
     *
     * @param big
     */
    fun setCoverHeight(big: Boolean) {
        // Below API 19 the percentage is written straight into the layout params, with no
        // animation. For example, big = true gives 0.33, about a third of the height.
        if (Build.VERSION.SDK_INT < 19) {
            val lp = findViewById<CardView>(R.id.sty_cover_card).layoutParams as ConstraintLayout.LayoutParams
            lp.matchConstraintPercentHeight = (if (big) 0.33 else 0.43).toFloat()
            findViewById<CardView>(R.id.sty_cover_card).layoutParams = lp
            return
        }
        // The current constraints are cloned so that only the cover height changes.
        // beginDelayedTransition must run before applyTo for the 200 ms change to animate.
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.sty_root))
        val transition = AutoTransition()
        transition.duration = 200
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.sty_root), transition)
        set.constrainPercentHeight(R.id.sty_cover_card, if (big) 0.33f else 0.43f)
        set.applyTo(findViewById<ConstraintLayout>(R.id.sty_root))
    }

    /**
     * 清除弹窗
     */
    fun clearOverlay() {
        // The shared TreatDialogViews instance is created lazily. Its container is removed from
        // sty_root and then set to null, which drops the reference.
        if (TreatDialogViews.instance == null) {
            TreatDialogViews.instance = TreatDialogViews()
        }
        val views = TreatDialogViews.instance!!
        //移除覆盖层视图
        val layout = findViewById<ConstraintLayout>(R.id.sty_root)
        layout.removeView(views.container)
        //移除内容视图
        views.container = null
    }

    /**
     * 隐藏弹幕视图
     */
    fun hideDanmaku() {
        // Does nothing if no fragment was ever added under the "dmk" tag.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("dmk")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * 设置收藏Icon
     *
     * @param isFavorite
     */
    fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            findViewById<AppCompatImageView>(R.id.sty_favorite).setImageResource(R.drawable.sty_vct_ic_favorited)
        } else {
            findViewById<AppCompatImageView>(R.id.sty_favorite).setImageResource(R.drawable.sty_vct_ic_unfavorited)
        }
        // isSelected is set together with the image so that state-based drawables agree with the
        // icon.
        findViewById<AppCompatImageView>(R.id.sty_favorite).isSelected = isFavorite
    }

    /**
     * 修改播放状态
     *
     * @param play
     */
    fun updatePlayState(play: Boolean) {
        // When play is true, the danmaku buttons and fragment are hidden only if danmaku is
        // enabled; otherwise nothing changes.
        if (play) {
            if (AppConstants.danmakuEnabled == 1) {
                findViewById<View>(R.id.dmk_setting).isVisible = false
                findViewById<View>(R.id.dmk_send_img).isVisible = false
                hideDanmaku()
            }
        } else {
            // The cover shrinks to 33 percent only when both the buy-vip text and the play group
            // are visible. The icons are then refreshed and the danmaku fragment is shown.
            if (findViewById<TextView>(R.id.sty_buy_vip_desc).isVisible && findViewById<Group>(R.id.grp_play).isVisible) {
                setCoverHeight(true)
            }
            //处理弹幕相关UI
            updateDanmakuSettingIcon()

            //处理DanmakuFragment
            showDanmakuFragment()
        }
    }

    /**
     * 更新弹幕设置Icon
     */
    fun updateDanmakuSettingIcon() {
        // With "dmk_is_show" at "1" (its default) and sending enabled, the icon gets level 1 and
        // the send button appears. Without sending it gets level 0, and any other preference value
        // gives level 2. In both of those cases the send button is gone.
        if (AppConstants.danmakuEnabled == 1) {
            findViewById<View>(R.id.dmk_setting).isVisible = true
            val visible = PreferenceStore.getInstance().get("dmk_is_show", "1")
            if (visible == "1") {
                //处于打开状态
                if (AppConstants.danmakuSendEnabled == 1) {
                    //可发送弹幕
                    findViewById<ImageView>(R.id.dmk_setting).drawable.level = 1
                    findViewById<ImageView>(R.id.dmk_send_img).visibility = View.VISIBLE
                } else {
                    //不能发送弹幕
                    findViewById<ImageView>(R.id.dmk_setting).drawable.level = 0
                    findViewById<ImageView>(R.id.dmk_send_img).visibility = View.GONE
                }
            } else {
                //处于关闭状态
                findViewById<ImageView>(R.id.dmk_setting).drawable.level = 2
                findViewById<ImageView>(R.id.dmk_send_img).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.dmk_setting).isVisible = false
            findViewById<View>(R.id.dmk_send_img).isVisible = false
        }
    }

    /**
     * 显示弹幕
     */
    fun showDanmakuFragment() {
        // The guards return early when danmaku is disabled globally, the preference is off, there
        // is no current media, or the chapterId is null.
        if (AppConstants.danmakuEnabled != 1) {
            return
        }
        //控制弹幕开关
        val visible = PreferenceStore.getInstance().get("dmk_is_show", "1")
        if (!TextUtils.equals(visible, "1")) {
            return
        }
        val media = PlayerManager.getCurrentMedia()
        if (media != null) {
            val chapterId = media.chapterId
            if (chapterId != null) {
                var playing = 0
                // Only play state 3 sets playing to 1; every other state passes 0 as "playState".
                if (PlayerManager.playerControl.getPlayState() == 3) {
                    playing = 1
                }
                //如果已经显示了，就把弹幕效果显示出来;
                var danmakuFragment = supportFragmentManager.findFragmentByTag("dmk")
                // An existing fragment is only shown again. Its arguments are set only when it is
                // first created, so a later chapter does not reach it through this path.
                if (danmakuFragment != null) {
                    supportFragmentManager.beginTransaction().show(danmakuFragment)
                        .commitAllowingStateLoss()
                } else {
                    var transaction = supportFragmentManager.beginTransaction()
                    val chapterIdValue = chapterId.toInt()
                    //当前播放的位置秒单位）
                    val position: Int = (PlayerManager.position / 1000).toInt()
                    val duration = PlayerManager.getCurrentMedia()?.duration ?: 0L

                    //生成新的Fragment
                    danmakuFragment = DanmakuListFragment()
                    val bundle = Bundle()
                    bundle.putInt("chapterId", chapterIdValue)
                    bundle.putInt("start", position)
                    bundle.putLong("duration", duration)
                    bundle.putInt("playState", playing)
                    danmakuFragment.arguments = bundle
                    // The "dmk" tag is what hideDanmaku and the next call here use to find this
                    // fragment.
                    transaction.add(R.id.dmk_show_layout, danmakuFragment, "dmk")
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 打开打点事件计数
     *
     * @param page
     */
    fun openTypedPage(page: Int) {
        // Sends an "apgpage" statistics event that carries the page under the "typedid" key.
        EventReporter(this, "apgpage").apply {
            putInt("typedid", page)
            send()
        }
    }

    /**
     * Throws if it is called before onCreate has assigned playVm.
     */
    fun getPlayViewModel(): PlayingVM {
        return playVm
    }

    override fun onChapterClick(item: ChapterRecord?, position: Int) {
        // A tap is ignored when the item or its id is null, or when the title is null or empty.
        val audio_id = item?.id ?: return
        val audio_name = item.title
        if (audio_name.isNullOrEmpty()) return
        // The stats user id is set before playChapter, so it is already in place when playback
        // starts.
        PlaybackStats.userId = "playing_list"
        PlayerManager.playChapter(audio_id, audio_name, -1L, true)
        // When the tapped chapter is current after the call, updatePlayState(false) refreshes the
        // danmaku icons and shows the danmaku fragment.
        if (PlayerManager.isCurrentChapter(audio_id, audio_name)) {
            updatePlayState(false)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
