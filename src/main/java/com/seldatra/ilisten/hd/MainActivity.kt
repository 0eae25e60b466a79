/*
 * Home screen showing three ListenBookFragment pages in a ViewPager2. The recommend, story and
 * knowledge radio buttons drive the pages through MainTabCheckListener indices 0 to 2. onCreate
 * wires the click listeners, registers observers on MainViewModel, PullAdViewModel and EventBus
 * channels, then triggers the loads whose results those observers receive. onResume starts audio
 * and video record downloads for a logged-in user, each guarded by a flag on its sync manager.
 * refreshUserAvatar redraws the avatar and VIP badge from the login state, and back must be
 * pressed twice within two seconds to finish.
 */
package com.seldatra.ilisten.hd

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.AppConstants
import app.common.log.AppLog
import app.settings.SettingsAccessor as UserHolder
import app.common.util.DensityUtil
import app.common.util.PreferenceStore
import app.ui.toast.ToastUtils
import event.EventBus
import app.hd.startup.ConfigObserver
import app.hd.startup.DanmakuConfigObserver
import app.hd.startup.ExitObserver
import app.hd.startup.MainActivityRefreshObserver
import app.hd.startup.MainPullAdObserver
import app.hd.startup.MainTabObserver
import app.hd.startup.PocketClickListener
import app.hd.startup.UpdateCheckObserver
import app.image.loader.ImageRequest
import app.mine.repo.MineRepo
import app.mine.repo.VideoRepo
import com.seldatra.ilisten.mine.record.DownloadCallback
import com.seldatra.ilisten.mine.record.SyncRecordManager
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager
import com.seldatra.ilisten.mine.record.VideoDownloadCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.widget.CustomRadioButton
import com.seldatra.ilisten.hd.repo.MainRepo
import com.seldatra.ilisten.hd.viewmodel.MainViewModel
import com.seldatra.ilisten.pull.viewmodel.PullAdViewModel
import com.seldatra.ilisten.story.ui.ListenBookFragment
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.MainClickListener
import unnamed.MainTabCheckListener

@Route(path = "/app/main")
class MainActivity : BaseActivity(R.layout.activity_main) {
    lateinit var mMainViewModel: MainViewModel
    lateinit var mPullAdViewModel: PullAdViewModel

    /**
     * Holds the elapsedRealtime of the last back press that showed the exit toast; the starting
     * value of 0 makes the first press show it.
     */
    var lastBackPressTime = 0L

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only key-down of back is handled here, and it is consumed. For example, a press at
            // 10000 ms shows the toast. Another at 11500 ms is 1500 ms later, not over 2000, so
            // the activity finishes. One at 12500 ms would show the toast again.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                ToastUtils.show(R.string.app_exit_tips, Toast.LENGTH_SHORT)
                lastBackPressTime = SystemClock.elapsedRealtime()
            } else {
                finish()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        initView()

        // These indices match the adapter positions in initView: 0 recommend, 1 story, 2
        // knowledge.
        findViewById<CustomRadioButton>(R.id.mRecommendBtn).setOnCheckedChangeListener(
            MainTabCheckListener(INITIAL_INDEX, this)
        )
        findViewById<CustomRadioButton>(R.id.mStoryBtn).setOnCheckedChangeListener(
            MainTabCheckListener(1, this)
        )
        findViewById<CustomRadioButton>(R.id.mKnowledgeBtn).setOnCheckedChangeListener(
            MainTabCheckListener(2, this)
        )

        findViewById<ImageView>(R.id.mSearchBtn).setOnClickListener(MainClickListener(0, this))
        findViewById<AppCompatImageView>(R.id.mAvatarIv).setOnClickListener(
            MainClickListener(
                1,
                this
            )
        )
        findViewById<AppCompatImageView>(R.id.mPocketBtn).setOnClickListener(PocketClickListener)

        // view model
        mMainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mMainViewModel.preload.observe(this, ConfigObserver)
        mMainViewModel.versionInfo.observe(this, UpdateCheckObserver)
        mMainViewModel.dmkConfigSource.result.observe(this, DanmakuConfigObserver)

        mPullAdViewModel = ViewModelProvider(this).get(PullAdViewModel::class.java)
        mPullAdViewModel.adListResult.observe(this, MainPullAdObserver(this))
        EventBus.instance.with<Any?>("user_change").observe(this, MainActivityRefreshObserver(this))
        EventBus.instance.with<Any?>("pocket_add_favorite").observe(this, MainTabObserver(this))
        EventBus.instance.with<Any?>("main_finish").observeSticky(this, ExitObserver(this))

        // load data
        MainRepo.instance.getShellCount()
        // These increment and post calls start the loads whose results the observers above
        // receive.
        mMainViewModel.dmkConfigSource.increment()
        mPullAdViewModel.queryParams.postValue(arrayOf("hd_homepagescreen", "2", null, null))

        mMainViewModel.preloadTrigger.postValue(1)
        refreshUserAvatar()
        // If memberService is null, no member refresh happens.
        MainRepo.instance.memberService?.refreshMember()
    }

    private fun initView() {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {
                // Any position other than 1 or 2 falls back to the recommend page.
                return when (position) {
                    1 -> ListenBookFragment.newInstance("story")
                    2 -> ListenBookFragment.newInstance("knowledge")
                    else -> ListenBookFragment.newInstance("recommend")
                }
            }
        }
        findViewById<ViewPager2>(R.id.mHomeViewpager).apply {
            this.adapter = adapter
            // Swiping is disabled, so pages change only when code sets the current item. An
            // offscreenPageLimit of 1 keeps one neighbouring page alive on each side.
            offscreenPageLimit = 1
            isUserInputEnabled = false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A non-empty homeNavTarget switches to the story tab and forwards the text on
        // home_navi_target.
        if (!AppConstants.homeNavTarget.isNullOrEmpty()) {
            // story tab
            findViewById<CustomRadioButton>(R.id.mStoryBtn).isChecked = true
            EventBus.instance.with<String?>("home_navi_target").post(AppConstants.homeNavTarget)
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserHolder.provider?.isLoggedIn() == true) {
            // The flag is set before the download starts, so later onResume calls skip a second
            // download while it stays true. The last sync time defaults to 0 when none is stored.
            val isSyncing = SyncRecordManager.isSyncing
            if (!isSyncing) {
                SyncRecordManager.isSyncing = true
                val lastTime = PreferenceStore.shared("app_setting").prefs.getLong("key_audio_record_sync", 0)
                AppLog.debug("SyncRecordManager", "download start")
                MineRepo.instance.startGetAudioRecordList(lastTime, DownloadCallback(null))
            }

            // Applies the same guard to video records, using key_video_record_sync from the same
            // app_setting store.
            if (!SyncVideoRecordManager.isUploading) {
                SyncVideoRecordManager.isUploading = true
                // 获取上次同步时间
                val lastTime = PreferenceStore.shared("app_setting")
                    .prefs.getLong("key_video_record_sync", 0)
                AppLog.debug("SyncVideoRecordManager", "download start")
                VideoRepo.instance.startGetVideoRecordList(lastTime, VideoDownloadCallback(null))
            }
        }
    }

    fun refreshUserAvatar() {
        if (UserHolder.provider?.isLoggedIn() == true) {
            // Loads the avatar from the provider's token string, or from an empty string when the
            // token is null. It is sized to the avatar view's measured size, and circleCrop
            // receives 2 dp in pixels and the white main color.
            ImageRequest.Builder(UserHolder.provider?.getToken() ?: "")
                .size(
                    mAvatarIv.measuredWidth,
                    mAvatarIv.measuredHeight
                )
                .circleCrop(
                    DensityUtil.dp2px(2.0f),
                    ContextCompat.getColor(this, R.color.main_color_white)
                )
                .placeholder(R.drawable.ic_baby_head_img_unlogin)
                .into(mAvatarIv)
            if (UserHolder.provider?.isSubscribed() == true) {
                ImageRequest.Builder(R.drawable.vip_crown_gold).into(mVipTagIv)
            } else {
                ImageRequest.Builder(R.drawable.vip_crown_grey).into(mVipTagIv)
            }
            // The shell count source is incremented only for a logged-in user.
            mMainViewModel.shellCountSource.increment()
        } else {
            ImageRequest.Builder(R.drawable.ic_baby_head_img_unlogin)
                .into(mAvatarIv)
            ImageRequest.Builder(R.drawable.vip_crown_grey).into(mVipTagIv)
        }
        // Crash reports carry the user id, or "0" when there is none.
        CrashReport.setUserId(UserHolder.provider?.getUserId() ?: "0")
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
