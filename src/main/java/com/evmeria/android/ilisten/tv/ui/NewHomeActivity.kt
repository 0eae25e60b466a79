/*
 * Runs the home screen: it builds a tab bar whose tabs drive a swipeable pager of content pages,
 * and shows the signed-in user, a pet animation, up to three ad slots and a mini player that
 * reflects playback. Startup runs a one-time database migration, then asks for the child's age
 * once before loading preload settings, navigation tabs, member info and ads from the server in
 * one pass. Requests finish on the main thread and are tied to the activity lifecycle through
 * AutoDispose. EventBus events from login, playback and download code update the views, and a
 * finished app-update download is installed, first asking for the unknown-sources permission where
 * the platform needs it.
 */
package com.evmeria.android.ilisten.tv.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.api.AdvService
import com.evmeria.android.ilisten.tv.api.MemberService
import com.evmeria.android.ilisten.tv.api.NaviService
import com.evmeria.android.ilisten.tv.api.PreloadService
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.api.V4RetrofitClient
import com.evmeria.android.ilisten.tv.api.observer.BaseObserver
import com.evmeria.android.ilisten.tv.api.v4.V4Service
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.AdvListBean
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.bean.HomePageNaviBean
import com.evmeria.android.ilisten.tv.bean.MemberInfoBean
import com.evmeria.android.ilisten.tv.bean.PreloadBean
import com.evmeria.android.ilisten.tv.bean.v4bean.V4PetInfoBean
import com.evmeria.android.ilisten.tv.bean.v4bean.V4TokenBean
import com.evmeria.android.ilisten.tv.callback.PlayCallback
import com.evmeria.android.ilisten.tv.constant.AccountEventType
import com.evmeria.android.ilisten.tv.db.migration.MigrationHelper
import com.evmeria.android.ilisten.tv.event.AccountEvent
import com.evmeria.android.ilisten.tv.event.DownloadEvent
import com.evmeria.android.ilisten.tv.event.PlayStartedEvent
import com.evmeria.android.ilisten.tv.event.PlayStateEvent
import com.evmeria.android.ilisten.tv.event.PlayStateEvent.PlayState
import com.evmeria.android.common.util.NetworkUtils
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.player.SoundPlayer
import com.evmeria.android.ilisten.tv.receiver.HomeWatcherReceiver
import com.evmeria.android.ilisten.tv.ui.adapter.HomeViewPageAdapter
import com.evmeria.android.ilisten.tv.ui.mine.MineActivity
import com.evmeria.android.ilisten.tv.ui.playing.PlayingActivity
import com.evmeria.android.ilisten.tv.ui.search.SearchActivity
import com.evmeria.android.ilisten.tv.utils.DebouncedClickListener
import com.evmeria.android.ilisten.tv.utils.ImageDefaults
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.appUpdate.UpdateManager
import com.evmeria.android.ilisten.tv.utils.router.Router
import com.evmeria.android.ilisten.tv.utils.view.CircleProgressImageView
import com.evmeria.android.ilisten.tv.utils.view.CustomScrollViewPager
import com.evmeria.android.ilisten.tv.utils.view.PopupHelper
import com.evmeria.android.ilisten.tv.utils.view.RotateCircleImageView
import com.evmeria.android.ilisten.tv.utils.view.TVConstraintLayout
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerDialog
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerListener
import com.evmeria.android.ilisten.tv.utils.view.tablayout.TvTabLayout
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Home screen activity; its views come from the layout returned by getLayoutId, and it subscribes
 * to EventBus from initViews until onDestroy.
 */
class NewHomeActivity : BaseActivity() {

    /**
     * Current chapter from the player controller, set on every refreshPlayingState call; a
     * chapter_id of 0 means nothing is loaded and the mini player is hidden.
     */
    lateinit var playItem: AudioBean.ChaptersBean
    /**
     * Current audio from the player controller, used for the mini player icon; set together with
     * playItem.
     */
    lateinit var playAudio: AudioBean

    /**
     * Holds only the member-info request, so loadUserInfo can cancel a request still in flight
     * before it starts another, and onDestroy can cancel it too.
     */
    var disposable: Disposable? = null
    /**
     * Created lazily once the preload response asks for an update; DownloadEvent handling does
     * nothing while it is null.
     */
    var updateManager: UpdateManager? = null
    private var fromSource: String? = null
    /**
     * When set, onResume on a TV moves focus back to the tab bar. Notification launches and the
     * search, account and mini-player clicks all set it before opening another screen.
     */
    private var jumpFromNotification = false
    /**
     * Caps how many times a failed member-info request falls back to refreshUserView, which can
     * start the request again.
     */
    var loginRetryCount = 0
    /**
     * True between onStart and onStop; refreshPlayingState updates views only while it is set.
     */
    private var started = false
    /**
     * Path of the downloaded update package, kept so onActivityResult can retry the install after
     * the permission screen.
     */
    var apkPath: String? = null
    /**
     * Registered only on TV, so onDestroy unregisters it only when it is non-null.
     */
    private var homeWatcher: HomeWatcherReceiver? = null

    /**
     * 首页导航项列表
     */
    val naviItems: MutableList<HomePageNaviBean.DataBean> = ArrayList<HomePageNaviBean.DataBean>().apply {
        // Two local entries always sit at indexes 0 and 1; server items from loadNaviItems are
        // appended after them, so the first server tab is index 2.
        add(0, HomePageNaviBean.DataBean().apply {
            content.content_type = "type_favorite"
            content.title = "我喜欢的"
        })

        add(1, HomePageNaviBean.DataBean().apply {
            content.content_type = "local_type_recentplay"
            content.title = "最近播放"
        })
    }
    /**
     * Last pet state shown: 0 egg, 1 born, anything else happy. It starts at 2, the same default
     * restorePetStatus reads.
     */
    private var petStatus: Int = 2

    /**
     * Registers EventBus before the loads start, so events posted while setting up reach this
     * activity.
     */
    override fun initViews() {
        // 注册 EventBus
        EventBus.getDefault().register(this)
        // 注册 Home 键监听
        registerHomeWatcher()
        // 检查首次启动并初始化
        checkFirstLaunch()
        // 处理 Intent
        handleIntent(intent)
        // 恢复宠物状态
        restorePetStatus()
    }

    /**
     * Called after onStart, so started is already true and refreshPlayingState updates the mini
     * player on every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        refreshPlayingState()
        // On non-TV devices an active window takes local focus in touch mode; any exception from
        // that call is swallowed.
        if (!AppConfig.isTv && null != window && window.isActive) {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    window?.setLocalFocus(true, true);
                } catch (e: Exception) {

                }
            }
        }
        // 处理通知跳转
        if (jumpFromNotification && AppConfig.isTv && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On TV after a return from another screen, focus goes back to the tab bar. The
            // request waits 100 ms on a Handler so the views are ready, and the flag is cleared so
            // the next resume leaves focus alone.
            window?.setLocalFocus(true, true);
            if (jumpFromNotification) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<TvTabLayout>(R.id.homeNaviTabLayout).requestFocusFromTouch()
                    }
                }, 100L)
                jumpFromNotification = false
            }
        }
    }

    /**
     * An intent whose "from" extra equals "jump_form_notification" opens the playing screen at
     * once and marks focus to be restored to the tab bar. It runs for both the launch intent and
     * any later onNewIntent.
     */
    fun handleIntent(intent: Intent?) {
        fromSource = intent?.getStringExtra("from")
        if ("jump_form_notification" == fromSource) {
            jumpFromNotification = true
            startActivity(Intent(this, PlayingActivity::class.java))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun initListeners() {
        // Gives the tab bar initial focus so remote-control navigation starts there.
        findViewById<TvTabLayout>(R.id.homeNaviTabLayout).requestFocus()
        // 搜索
        findViewById<TVConstraintLayout>(R.id.search_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Marks focus for restoration so that on TV the tab bar is focused again when the
                // user comes back.
                jumpFromNotification = true
                SearchActivity::class.java.let { startActivity(Intent(this@NewHomeActivity, it)) }
                Analytics.trackSearch("homepage")
            }
        })
        // 我的信息
        findViewById<TVConstraintLayout>(R.id.my_info_constraintLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                jumpFromNotification = true
                // Three routes: a logged-in member goes to "renewal", a logged-in non-member to
                // "account", and a guest to the login page.
                if (AppSettings.PrefsHelper.isLogin()) {
                    if (AppSettings.PrefsHelper.isMember()) {
                        // 会员
                        MineActivity.launcher.startWithType1(this@NewHomeActivity, "renewal", "") // 续费

                    } else {
                        // 非会员
                        MineActivity.launcher.startWithType1(this@NewHomeActivity, "account", "")
                    }
                } else {
                    MineActivity.launcher.startWithType2(this@NewHomeActivity, "login", "")
                }
                // Sends the current audio id only when it is non-zero; with nothing loaded the id
                // field is null.
                Analytics.trackEvent("account", if (AudioPlayerService.controller.currentAudio().audio_id != 0) AudioPlayerService.controller.currentAudio().audio_id.toString() else null, null)
            }
        })
        // 播放状态
        findViewById<CircleProgressImageView>(R.id.playing_Imageview).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                jumpFromNotification = true
                // Opens the player before showing the playing screen.
                AudioPlayer2.open(this@NewHomeActivity)
                startActivity(Intent(this@NewHomeActivity, PlayingActivity::class.java))
            }
        })
        // The back button exists only when the config asks for it; otherwise it is hidden and has
        // no listener.
        if (AppConfig.showBackButton) {
            findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
        } else {
            findViewById<ImageView>(R.id.back_btn).visibility = View.GONE
        }
        // 宠物状态
        findViewById<LottieAnimationView>(R.id.pet_status).setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View) {
                playPopupSound()
                showPromoPopup(view)
                Analytics.trackEvent(
                    "daidi",
                    AudioPlayerService.controller.currentAudio().audio_id.toString(),
                    null
                )
            }
        })
    }

    /**
     * Shows the last pet state saved by updatePetStatus, defaulting to 2 (happy) on first run,
     * until the server's answer arrives.
     */
    private fun restorePetStatus() {
        updatePetStatus(PreferenceUtils.get("pet_status_key", 2))
    }

    private fun playPopupSound() {
        SoundPlayer.play(R.raw.popup)
    }

    /**
     * 显示引导弹窗，没有提示文案时直接跳转
     */
    private fun showPromoPopup(anchor: View) {
        // With no tip text saved from the preload response there is nothing to show, so the
        // error-tips link is followed at once.
        if (AppSettings.PrefsHelper.getQrTips().isNullOrEmpty()) {
            routeTo(AppSettings.PrefsHelper.getErrorTips())
            return
        }
        val contentView =
            View.inflate(this, R.layout.pop_koudai_brand_layout, null)
        val guideTips = contentView.findViewById<TextView>(R.id.guide_tips)
        guideTips.text = AppSettings.PrefsHelper.getQrTips()
        // Shows the tip for 2000 ms at offset (-15, -35) from the pet view. When the listener
        // reports 1000 ms it also follows the error-tips link, so the route is taken while the
        // popup is still up.
        PopupHelper.show(
            this,
            contentView,
            2000,
            anchor,
            -15,
            -35,
            object : PopupHelper.Listener {
                override fun onShow() {
                }

                override fun onTick(millis: Long) {
                    if (millis == 1000L) {
                        routeTo(AppSettings.PrefsHelper.getErrorTips())
                    }
                }

                override fun onDismiss() {
                }
            })

    }

    /**
     * Null or empty links are ignored, and a link the Router does not match does nothing.
     */
    private fun routeTo(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        Router.match(url)?.handle(this)
    }

    /**
     * The flag defaults to true, so the migration runs once on the first launch that finds no
     * stored value, and the flag is then stored as false.
     */
    private fun checkFirstLaunch() {
        if (PreferenceUtils.get("app_5.4.0228010", true)) {
            migrateDatabase()
            PreferenceUtils.put("app_5.4.0228010", false)
        } else {
            PreferenceUtils.put("app_5.4.0228010", false)
        }

        // -1 means no age has been stored yet. The picker must be answered before loadHomeData
        // runs, and the picker's callback starts that load itself.
        if (PreferenceUtils.get("baby_age", -1) == -1) {
            showBabyAgePicker()
        } else {
            loadHomeData()
        }
    }

    /**
     * Starts four independent requests. They finish in any order and each updates only its own
     * part of the screen.
     */
    private fun loadHomeData() {
        // 获取预加载配置
        loadPreloadConfig()
        // 导航列表
        loadNaviItems()
        // 加载用户信息
        loadUserInfo()
        // 加载广告
        loadAds()
    }

    /**
     * Asks for three ads by comma-separated position id. On failure showAds gets null and leaves
     * the ad views as they are.
     */
    private fun loadAds() {
        val advApi = RetrofitClient.retrofit().create(AdvService::class.java)
        val id = "homenavigation1,homenavigation2,homenavigation3"
        advApi.getAdvs(3, id)
                .observeOn(AndroidSchedulers.mainThread()).`as`(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                        this
                                )
                        )
                )
                .subscribe(object : Observer<Any?> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                        showAds(o as AdvListBean)
                    }

                    override fun onError(e: Throwable) {
                        showAds(null)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Ads are placed in order: the i-th data entry fills the i-th ImageView, which is shown and
     * then routes its link on click. Nothing happens for a null or empty list.
     */
    private fun showAds(bean: AdvListBean?) {
        var data = bean?.data
        if (!data.isNullOrEmpty()) {
            val ads = arrayOf<ImageView>(
                findViewById(R.id.ad_1),
                findViewById(R.id.ad_2),
                findViewById(R.id.ad_3)
            )
            for ((i, dataBean) in data.withIndex()) {
                ads[i].setVisibility(View.VISIBLE)
                ads[i].setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val handler = Router.match(dataBean.url)
                        handler?.handle(this@NewHomeActivity)
                        // The analytics tag follows the slot index, e.g. index 1 is reported as
                        // "homenavigation2", matching the position ids asked for in loadAds.
                        when (i) {
                            0 -> {
                                Analytics.trackEvent(
                                    dataBean.adv_id.toString(),
                                    "homenavigation1"
                                )
                            }

                            1 -> {
                                Analytics.trackEvent(
                                    dataBean.adv_id.toString(),
                                    "homenavigation2"
                                )
                            }

                            2 -> {
                                Analytics.trackEvent(
                                    dataBean.adv_id.toString(),
                                    "homenavigation3"
                                )
                            }
                        }
                    }
                })
                ImageLoader.instance()
                    .load(this, dataBean.image, ads[i], 0, 0, R.drawable.default_img_audio, null, 0)
            }
        }
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // Guests (empty authorization) send no request. Before a new request starts, any earlier
        // one still running is cancelled.
        var c = AppConfig.authorizationUser
        if (c.isNotEmpty()) {
            if (null != disposable && !disposable!!.isDisposed) {
                disposable!!.dispose()
            }
            val memberInfoApiApi = MemberService::class.java.let { RetrofitClient.retrofit().create(it) }
            memberInfoApiApi.memberInfo
                    .observeOn(AndroidSchedulers.mainThread()).`as`(
                            AutoDispose.autoDisposable(
                                    AndroidLifecycleScopeProvider.from(
                                            this@NewHomeActivity
                                    )
                            )
                    )
                    .subscribe(object : Observer<Any?> {
                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }

                        // Up to three failures fall back to refreshUserView. That call starts this
                        // request again while no member info is cached, so the retries stop once
                        // loginRetryCount reaches three.
                        override fun onError(e: Throwable) {
                            if (loginRetryCount < 3) {
                                refreshUserView()
                                loginRetryCount++
                            }
                            e.printStackTrace()
                        }

                        override fun onNext(result: Any) {
                            val data = result as MemberInfoBean
                            // Only a response with data and a non-zero member_id is cached and
                            // shown; anything else shows a toast and leaves the cached info as it
                            // was.
                            if (data.data != null && data.data.member_id != 0) {
                                AppSettings.PrefsHelper.saveMemberInfo(data)
                                refreshUserView()
                            } else {
                                ToastUtils.show(this@NewHomeActivity, "刷新用户信息失败，请稍后重试")
                            }
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    /**
     * 刷新用户界面
     */
    public fun refreshUserView() {
        var c = AppConfig.authorizationUser
        if (c.isEmpty()) {
            findViewById<TextView>(R.id.user_name_tv).text = "未登录"
            findViewById<RotateCircleImageView>(R.id.my_info_avatar).setImageResource(R.drawable.ic_my_head)
            findViewById<ImageView>(R.id.avatar_vip_tag).visibility = View.GONE
        } else if (AppSettings.PrefsHelper.getMemberInfo().data != null) {
            findViewById<ImageView>(R.id.avatar_vip_tag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.user_name_tv).text = AppSettings.PrefsHelper.getMemberInfo().data.nickname
            ImageLoader.instance().load(
                this,
                AppSettings.PrefsHelper.getMemberInfo().data.avatar,
                findViewById<RotateCircleImageView>(R.id.my_info_avatar),
                0, R.drawable.logo, R.drawable.logo, null, 0
            )
            if (AppSettings.PrefsHelper.getMemberInfo().data.is_vip()) {
                findViewById<ImageView>(R.id.avatar_vip_tag).setImageResource(R.drawable.ic_avatar_vip_tag)
            } else {
                findViewById<ImageView>(R.id.avatar_vip_tag).setImageResource(R.drawable.ic_avatar_no_vip_tag)
            }
            loadPetInfo()
        } else {
            loadUserInfo()
        }
    }

    /**
     * Two paths. With a saved v4 token the pet info is fetched directly. Without one, the v3
     * authorization value minus its first eight characters is exchanged for a v4 token, the token
     * is stored and the client's auth header updated, and the pet info request is then chained on.
     */
    private fun loadPetInfo() {
        val token: String? = AppConfig.v4Token
        if (token.isNullOrEmpty()) {
            // 先用 v3 令牌换取 v4 令牌，再请求宠物信息
            val obj = JsonObject()
            obj.addProperty("v3Token", AppConfig.authorizationUser.substring(8, AppConfig.authorizationUser.length))
            val tokenApi = V4RetrofitClient.retrofit().create(V4Service::class.java)
            val tokenObservable = tokenApi.getToken(obj)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(object : Function<V4TokenBean, Observable<V4PetInfoBean>?> {
                    override fun apply(t: V4TokenBean): Observable<V4PetInfoBean>? {
                        val token = t.data?.token
                        if (!token.isNullOrEmpty()) {
                            AppConfig.authorizationTokenV4 = token
                            // Must run before the pet service is created so that request carries
                            // the new token.
                            V4RetrofitClient.updateAuthHeader()
                            val petApi = V4RetrofitClient.retrofit().create(V4Service::class.java)
                            return petApi.petInfo
                        }
                        return null
                    }

                })
            subscribePetInfo(tokenObservable)
        } else {
            val petApi = V4RetrofitClient.retrofit().create(V4Service::class.java)
            subscribePetInfo(petApi.petInfo)
        }
    }

    /**
     * Turns the pet response into a display state. Status 1 uses the countdown mapping and any
     * other status uses calcHungerStatus. Any failure falls back to state 2.
     */
    private fun subscribePetInfo(tokenObservable: Observable<V4PetInfoBean>) {
        tokenObservable.observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this)
                )
            )
            .subscribe(object : BaseObserver<V4PetInfoBean>() {
                override fun onSuccess(petInfoBean: V4PetInfoBean) {
                    val data = petInfoBean.data
                    if (data != null) {
                        val status = if (data.status == 1) mapCountdownStatus(data.countdown_days) else calcHungerStatus(
                            data.hungry, data.thirsty, data.bored
                        )
                        updatePetStatus(status)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    updatePetStatus(2)
                }
            })
    }

    /**
     * Example: countdown_days 2 gives 0 (egg), and every other value, such as 1 or 3, gives 1
     * (born).
     */
    private fun mapCountdownStatus(countdownDays: Int): Int {
        return when (countdownDays) {
            2 -> 0
            else -> 1
        }
    }

    //2 快乐幼年
    private fun calcHungerStatus(hungry: Int, thirsty: Int, bored: Int): Int {
        return 2
    }

    /**
     * A running animation is cancelled only when the state changes, so repeating the same state
     * just restarts the same file. The state is saved under "pet_status_key" for restorePetStatus
     * to read on the next launch.
     */
    private fun updatePetStatus(status: Int) {
        if (findViewById<LottieAnimationView>(R.id.pet_status).isAnimating && petStatus != status) {
            findViewById<LottieAnimationView>(R.id.pet_status).cancelAnimation()
        }
        when (status) {
            0 -> {
                findViewById<LottieAnimationView>(R.id.pet_status).setAnimation("pet_status_egg.json")
            }

            1 -> {
                findViewById<LottieAnimationView>(R.id.pet_status).setAnimation("pet_status_born.json")
            }

            else -> {
                findViewById<LottieAnimationView>(R.id.pet_status).setAnimation("pet_status_happy.json")
            }
        }
        petStatus = status
        PreferenceUtils.put("pet_status_key", status)
        findViewById<LottieAnimationView>(R.id.pet_status).playAnimation()

    }

    /**
     * 获取导航项
     */
    private fun loadNaviItems() {
        // Asks for "audio_list" navigation for the saved user key. Success or failure both end in
        // initNaviTabs, so the two local tabs are built even without a network.
        val naviApi = RetrofitClient.retrofit().create(NaviService::class.java)
        val naviObservable = naviApi.getNaviItems(AppSettings.PrefsHelper.getUserKey(), arrayOf("audio_list"))
        naviObservable.observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this
                    )
                )
            )
            .subscribe(object : Observer<HomePageNaviBean?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: HomePageNaviBean) {
                    // Untitled server items are skipped here, so every item in naviItems has a
                    // title and tab indexes match adapter pages.
                    for (bean in result.data) {
                        if (bean.content.title.isNullOrEmpty()) {
                            continue
                        }
                        naviItems.add(bean)
                    }
                    initNaviTabs()
                }

                override fun onError(e: Throwable) {
                    initNaviTabs()
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 初始化导航
     * */
    private fun initNaviTabs() {
        // Adds one tab per titled item. When there are more than three items, index 2 (the first
        // server tab) is selected. Example: two local plus two server items gives size 4, so the
        // third tab opens first; with only one server item (size 3) this loop selects none.
        for ((i, dataBean) in naviItems.withIndex()) {
            if (dataBean.content.title.isNullOrEmpty()) {
                continue
            }
            if (naviItems.size > 3 && i == 2)
                findViewById<TvTabLayout>(R.id.homeNaviTabLayout).addTab(
                    findViewById<TvTabLayout?>(
                        R.id.homeNaviTabLayout
                    ).newTab().setText(dataBean.content.title), true
                )
            else
                findViewById<TvTabLayout>(R.id.homeNaviTabLayout).addTab(
                    findViewById<TvTabLayout?>(
                        R.id.homeNaviTabLayout
                    ).newTab().setText(dataBean.content.title)
                )
        }
        // Keeps up to three pages on each side alive so moving between tabs does not rebuild them.
        findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).setOffscreenPageLimit(3)
        findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).setAllowedDirection(1)
        findViewById<CustomScrollViewPager?>(R.id.main_fragment_ViewPager).adapter = HomeViewPageAdapter(
            this,
            supportFragmentManager,
            naviItems,
            object : NextTabListener {
                // Moves to the next tab and wraps round at the end. Example: with 5 tabs and tab 4
                // selected, selectTab(0) is chosen. It does nothing before the pager has any child
                // views.
                override fun onNextTab() {
                    if (findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).childCount == 0)
                        return
                    if (findViewById<TvTabLayout>(R.id.homeNaviTabLayout).selectedTabPosition < findViewById<TvTabLayout?>(
                            R.id.homeNaviTabLayout
                        ).tabCount - 1
                    ) {
                        findViewById<TvTabLayout>(R.id.homeNaviTabLayout)
                            .selectTab(findViewById<TvTabLayout?>(R.id.homeNaviTabLayout).selectedTabPosition + 1)
                    } else {
                        findViewById<TvTabLayout>(R.id.homeNaviTabLayout).selectTab(0)
                    }
                }

            })

        findViewById<TvTabLayout>(R.id.homeNaviTabLayout).addOnTabSelectedListener(object : TvTabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TvTabLayout.Tab?) {
            }

            // Tab selection and page swipes drive each other: a selected tab sets the pager page,
            // and a selected page selects the matching tab.
            override fun onTabSelected(tab: TvTabLayout.Tab?) {
                findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).currentItem =
                    findViewById<TvTabLayout>(R.id.homeNaviTabLayout).selectedTabPosition
            }

            override fun onTabReselected(tab: TvTabLayout.Tab?) {

            }
        })

        findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<TvTabLayout>(R.id.homeNaviTabLayout).selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Lines the pager up with whichever tab the loop above selected.
        findViewById<CustomScrollViewPager>(R.id.main_fragment_ViewPager).currentItem =
            findViewById<TvTabLayout>(R.id.homeNaviTabLayout).selectedTabPosition
    }

    private fun showBabyAgePicker() {
        // The dialog can be dismissed only on TV. It offers ages 1 to 18 and starts at the current
        // AppConfig.babyAge.
        PickerDialog(this).setCancelable(AppConfig.isTv).build()
            .setTitle("小朋友几岁啦?").setUnit(null, "岁")
            .setData(listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18))
            .setPicker(1, 5f, AppConfig.babyAge, object : PickerListener {
                override fun onSelected(position: Int) {
                    // The value the picker returns is stored both in preferences and in AppConfig,
                    // so checkFirstLaunch skips the picker next time. The home data loads only
                    // after this choice.
                    PreferenceUtils.put("baby_age", position)
                    AppConfig.babyAge = position
                    loadHomeData()
                }
            })
    }

    private fun loadPreloadConfig() {
        val service = RetrofitClient.retrofit().create(PreloadService::class.java)
        val observable = service.preload
        observable.observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this
                    )
                )
            )
            .subscribe(object : Observer<PreloadBean?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: PreloadBean) {
                    // An update needs both the server's request and a live connection. One
                    // UpdateManager is kept so later DownloadEvents can report progress to its
                    // dialog.
                    if (UpdateManager.shouldUpdate(result) && NetworkUtils.isConnected(this@NewHomeActivity)) {
                        if (updateManager == null) updateManager = UpdateManager()
                        updateManager!!.update(result, this@NewHomeActivity)
                    }
                    val introPhrasesBean = result.data.intro_phrases
                    // Caches the server's texts and links in preferences. A missing phrases block
                    // stores null for each one, and showPromoPopup later reads the tips and error
                    // links from here.
                    AppSettings.PrefsHelper.setQrLogin(introPhrasesBean?.qr_login)
                    AppSettings.PrefsHelper.setQrTips(introPhrasesBean?.qr_tips)
                    AppSettings.PrefsHelper.setErrorTips(introPhrasesBean?.error_tips)
                    AppSettings.PrefsHelper.setQrAccount(introPhrasesBean?.qr_account)
                    AppSettings.PrefsHelper.setAccountNewVip(introPhrasesBean?.account_new_vip)
                    AppSettings.PrefsHelper.setQrAccountNewVip(introPhrasesBean?.qr_account_new_vip)
                    AppSettings.PrefsHelper.setQrAccountRenewalVip(introPhrasesBean?.qr_account_renewal_vip)
                    AppSettings.PrefsHelper.setQrNoAuthorizationPlaying(introPhrasesBean?.qr_noauthorization_playing)
                    AppSettings.PrefsHelper.setQrNoAuthorizationClicked(introPhrasesBean?.qr_noauthorization_clicked)
                    AppSettings.PrefsHelper.setHomeGuide(introPhrasesBean?.home_guide)
                    AppSettings.PrefsHelper.setHomeGuideAction(introPhrasesBean?.home_guide_action)
                    AppSettings.PrefsHelper.setPosMineBuyVip(introPhrasesBean?.pos_mine_buy_vip)
                    AppSettings.PrefsHelper.setCsPhone(introPhrasesBean?.cs_phone)
                    AppSettings.PrefsHelper.setCsWxId(introPhrasesBean?.cs_wx_id)
                    AppSettings.PrefsHelper.setCsWxQrcodeUrl(introPhrasesBean?.cs_wx_qrcode_url)
                    AppSettings.PrefsHelper.setPosSearchbarPlaceholder(introPhrasesBean?.pos_searchbar_placeholder)
                    // member_url is saved only when present, while period_time is always saved
                    // when a settings block exists.
                    result.data.settings?.run {
                        member_url?.let {
                            AppSettings.PrefsHelper.setMemberUrl(it)
                        }
                        AppSettings.PrefsHelper.setPeriodTime(period_time)
                    }
                }

                // Failure is only logged, so previously saved texts and settings stay in use.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }

            })
    }

    fun migrateDatabase() {
        // Runs only while the migration is pending. If any database name contains "auido.db", that
        // file is opened and passed to markDone; otherwise setDone(false) is called.
        if (MigrationHelper.isPending()) {
            val exist = databaseList()?.any { it.contains("auido.db") }
            if (exist == true) {
                // 迁移
                if (MigrationHelper.isPending()) {
                    val path = getDatabasePath("auido.db").path
                    val db = SQLiteDatabase.openOrCreateDatabase(path, null)
                    db.isOpen
                    MigrationHelper.markDone(db)
                }
            } else {
                MigrationHelper.setDone(false)
            }
        }
    }

    /**
     * Listens for the close-system-dialogs broadcast, and only on TV builds.
     */
    private fun registerHomeWatcher() {
        if (AppConfig.isTv) {
            homeWatcher = HomeWatcherReceiver()
            val homeFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            registerReceiver(homeWatcher, homeFilter)
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    /**
     * Cleanup mirrors setup: the receiver is unregistered with exceptions only logged, EventBus is
     * unregistered, the member request is cancelled if still live, and the sound player is
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        homeWatcher?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        EventBus.getDefault().unregister(this);
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        SoundPlayer.release()
    }

    /**
     * Both lateinit fields are assigned before the started check, so they are set even when views
     * are not touched. An event that arrives while stopped only refreshes the fields.
     */
    private fun refreshPlayingState() {
        playAudio = AudioPlayerService.controller.currentAudio()
        playItem = AudioPlayerService.controller.chapter()
        if (!started) {
            return
        }
        if (playItem.chapter_id != 0) {
            findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility = View.VISIBLE
            // A blank or null original icon falls back to audio_icon. Otherwise the original URL
            // gets the shared icon suffix added.
            if (playAudio.audio_icon_original == null || playAudio.audio_icon_original.isBlank()) {
                ImageLoader.instance().load(
                    this@NewHomeActivity,
                    playAudio.audio_icon, findViewById<CircleProgressImageView>(R.id.playing_Imageview), R.drawable.default_circle_img_audio
                )
            } else {
                ImageLoader.instance().load(
                    this@NewHomeActivity,
                    playAudio.audio_icon_original + ImageDefaults.getIconSuffix(),
                    findViewById<CircleProgressImageView>(R.id.playing_Imageview),
                    R.drawable.default_circle_img_audio
                )
            }
        } else {
            findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility = View.GONE
        }
    }
    /* EventBus methods*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountEvent) {
        // Any account change redraws the user area first. Only LOGIN and UNBIND also show a toast.
        refreshUserView()
        event.type?.apply {
            when (this) {
                AccountEventType.LOGIN -> {
                    ToastUtils.show(this@NewHomeActivity, "登录成功")
                }

                AccountEventType.UNBIND -> {
                    ToastUtils.show(this@NewHomeActivity, "解绑成功")
                }
                else -> {}
            }
        }

        // Playback resumes only when the event asks for it and the controller's chapter has a
        // non-zero audio_id. Choosing to play all loads every chapter of the current audio into
        // the controller.
        if (event.shouldPlay()) {
            if (AudioPlayerService.controller.chapter().audio_id != 0) {
                AudioPlayer2.playChapter(
                    AudioPlayerService.controller.currentAudio(),
                    true,
                    object : PlayCallback {
                        override fun onPlayAll() {
                            AudioPlayerService.controller.setChapters(
                                AudioPlayerService.controller.currentAudio().chapters
                            )
                        }

                        override fun onCancel() {
                        }

                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStartedEvent) {
        refreshPlayingState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStateEvent) {
        // Each state maps to a mini-player look: IDLE hides it, PAUSE shows progress, LOADING
        // spins, PLAY shows progress with the image, and progress updates set max from duration
        // and progress from position.
        when (event.state) {
            PlayState.IDLE -> {
                findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility = View.GONE
                findViewById<CircleProgressImageView>(R.id.playing_Imageview)
                    .setCurrentType(CircleProgressImageView.TYPE_NONE)
            }

            PlayState.PAUSE -> {
                findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility =
                    View.VISIBLE
                findViewById<CircleProgressImageView>(R.id.playing_Imageview)
                    .setCurrentType(CircleProgressImageView.TYPE_PROGRESS)
            }

            PlayState.PLAY -> {
                // Only reacts to PLAY when the view was hidden, so repeated PLAY events don't
                // reset the display type again and again.
                if (findViewById<CircleProgressImageView?>(R.id.playing_Imageview).visibility != View.VISIBLE) {
                    findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility = View.VISIBLE
                    findViewById<CircleProgressImageView>(R.id.playing_Imageview).setCurrentType(
                        CircleProgressImageView.TYPE_PROGRESS_IMAGE
                    )
                }
            }

            PlayState.LOADING -> {
                findViewById<CircleProgressImageView>(R.id.playing_Imageview).visibility = View.VISIBLE
                findViewById<CircleProgressImageView>(R.id.playing_Imageview)
                    .setCurrentType(CircleProgressImageView.TYPE_SPINNING)
            }

            PlayState.UPDATE_PLAY_PROGRESS -> {
                findViewById<CircleProgressImageView>(R.id.playing_Imageview).setMax(AudioPlayerService.controller.duration())
                findViewById<CircleProgressImageView>(R.id.playing_Imageview).setProgress(AudioPlayerService.controller.position())
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadEvent) {
        // Only handled when this activity started an update, i.e. updateManager is non-null.
        updateManager?.apply {
            when (event.state) {
                DownloadEvent.DownloadState.DOWNING -> {
                    // The event value is read as an integer progress figure for the update dialog.
                    this.updateProgress(event.value!!.toInt())
                }

                DownloadEvent.DownloadState.SUCCESS -> {
                    // Waits 100 ms before closing the dialog and installing. The path is saved
                    // first so onActivityResult can retry the install.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            this@apply.dialog?.dismiss()
                            apkPath = event.value
                            installApkWithPermission(this@NewHomeActivity, File(apkPath!!))
                        }

                    }, 100)
                }

                DownloadEvent.DownloadState.ERROR -> {
                    ToastUtils.show(this@NewHomeActivity, "非常抱歉，更新失败")
                    this@apply.dialog?.dismiss()
                }
            }
        }
    }

    /**
     * On Android 8.0 and later, installing needs the unknown-sources permission. Without it the
     * settings screen for this package opens with request code 1000, and onActivityResult retries.
     * Older versions install right away.
     */
    private fun installApkWithPermission(activity: Activity, file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val hasInstallPermission: Boolean = activity.packageManager.canRequestPackageInstalls()
            if (!hasInstallPermission) {
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:$packageName")
                    ), 1000
                )
            } else {
                installApk(activity, file)
            }
        } else {
            installApk(activity, file)
        }
    }

    /**
     * A missing file is ignored. From API 24 the file is shared through FileProvider under
     * authority packageName + ".fileProvider" with read permission granted, because plain file
     * URIs cannot be given to other apps there. Older versions use a file URI.
     */
    protected fun installApk(context: Context, apkFile: File) {
        if (!apkFile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= 24) {
            val apkUri: Uri = FileProvider.getUriForFile(
                context,
                context.packageName.toString() + ".fileProvider",
                apkFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the user comes back from the permission screen, the install is retried only if the
        // permission is now granted.
        if (requestCode == 1000) {
            if (packageManager.canRequestPackageInstalls()) {
                installApkWithPermission(this@NewHomeActivity, File(apkPath!!))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_home_layout
    }
}
