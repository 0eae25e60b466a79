/*
 * Shows one course: it reads a course id from the launching intent, loads the course through
 * CourseInfoVM and binds cover, texts, tags, an ad banner, a purchase bar and a listen button from
 * the resulting StoryInfo. Info and chapter pages sit in a ViewPager2 joined to tabs. Chapter
 * clicks, the listen button and player state callbacks all go through AppModule, which this
 * activity registers with as a PlayerListener in onCreate and leaves in onDestroy. Course info is
 * reloaded on every resume and on each auth-changed event, and each load rebinds the whole screen.
 * Views are looked up once and kept in a per-activity id-to-view cache.
 */
package com.seldatra.ilisten.story.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.CourseChapterAdapter
import com.seldatra.ilisten.story.ui.adapter.FragmentListPagerAdapter
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import com.shared.app.base.BuildConfig
import com.shared.app.base.image.ImageUrlHelper
import com.shared.app.base.service.ServiceLocator
import com.shared.app.common.click.ClickUtils
import com.shared.app.story.model.AudioInfo
import com.shared.app.story.model.ChapterInfo
import com.shared.app.story.model.StoryInfo
import com.shared.app.story.play.AppModule
import com.shared.app.story.ui.tag.TagListAdapter
import com.shared.app.user.UserServiceImpl
import com.shared.lib.ad.banner.AdInfo
import com.shared.lib.ad.banner.AdListener
import com.shared.lib.event.live.bus.Manager
import com.shared.lib.event.live.bus.ObserverManager
import com.seldatra.ilisten.base.utils.ImageLoader
import app.common.util.DensityUtil as DisplayUtils
import com.shared.lib.kit.common.ToastUtils
import com.shared.lib.player.PlayerListener
import com.tools.kit.value.DataMapper

@Route(path = "/story/course/info")
class CourseDetailActivity : BaseActivity(R.layout.cos_activity_detail_layout), CourseChapterAdapter.OnChapterClickListener, View.OnClickListener, PlayerListener {

    /**
     * Filled from the intent before super.onCreate runs; a null or empty value ends the activity
     * in onCreate, and later code force-unwraps it on that basis.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: String? = null

    private lateinit var mCourseInfoVM: CourseInfoVM

    private var pagerAdapter: FragmentStateAdapter? = null

    /**
     * Last played chapter id taken from the loaded course; a non-empty value switches the listen
     * button to the continue icon, and it is passed to loadChapters when starting playback.
     */
    private var playingId: String? = null
    /**
     * Text for the buy-tips dialog from the loaded course; when null, the dialog falls back to a
     * default string resource.
     */
    private var buyTips: String? = null

    /**
     * Created lazily by findCachedView and holds whatever findViewById returned for each requested
     * id.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before anything reads courseId, so it runs ahead of super.onCreate
        // and the empty check below.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // Without an id nothing can be loaded, so the screen shows a toast and closes before any
        // listener, view model or player registration is set up.
        if (courseId.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.cos_course_id_empty))
            finish()
            return
        }
        findCachedView<AppCompatImageView>(R.id.mBackBtn).setOnClickListener(this)
        findCachedView<TextView>(R.id.mYellowBuyBtn).setOnClickListener(this)
        findCachedView<ImageView>(R.id.mQuestionBtn).setOnClickListener(this)
        findCachedView<ImageView>(R.id.mListenBtn).setOnClickListener(this)
        // Page 0 is the info fragment and page 1 the chapter list; the chapter fragment reports
        // clicks back to onChapterClick here.
        pagerAdapter = FragmentListPagerAdapter(this).apply {
            val list = arrayOf(CourseDetailInfoFragment(), CourseDetailChaptersFragment().apply {
                setListener(this@CourseDetailActivity)
            })
            setFragmentList(list.filterNotNull())
        }
        val viewPager = findCachedView<ViewPager2>(R.id.mDetailPage2).apply {
            offscreenPageLimit = 1
            adapter = pagerAdapter

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
        }
        // Tab titles are picked by position, so position 1 gets the catalog title and every other
        // position the info title; this has to stay in step with the fragment order above.
        TabLayoutMediator(findCachedView<TabLayout>(R.id.mTabLayout), viewPager) { tab, position ->
            tab.setText(
                when (position) {
                    1 -> R.string.cos_string_catalog
                    else -> R.string.cos_string_info
                }
            )
        }.attach()

        mCourseInfoVM = ViewModelProvider(this).get(CourseInfoVM::class.java)
        // A null result means loading failed: the user gets a toast and the screen closes; any
        // non-null StoryInfo rebinds the whole screen.
        mCourseInfoVM.getCourseInfo().observe(this) {
            if (it != null) {
                onCourseInfoLoaded(it)
            } else {
                showInfoFailed()
                finish()
            }
        }
        (Manager.get("dd_auth_changed") as ObserverManager).observe(this) {
            mCourseInfoVM.loadCourseInfo(courseId.orEmpty())
        }
        // Paired with removePlayerListener in onDestroy so the player stops calling back into a
        // destroyed activity.
        AppModule.setPlayerListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppModule.removePlayerListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so changes made while another screen (pay, login,
        // player) was in front show up here.
        mCourseInfoVM.loadCourseInfo(courseId ?: "")
    }
    private fun onCourseInfoLoaded(info: StoryInfo) {
        bindCourseInfo(info)
    }

    @SuppressLint("SetTextI18n")
    private fun bindCourseInfo(info: StoryInfo) {
        val audio: AudioInfo? = info.audio
        ImageLoader.load(ImageUrlHelper.getImageUrl(audio?.cover.orEmpty())).apply {
            placeholderRes = R.drawable.bg_cover_def_gray
            setRadius(DisplayUtils.dp2px(10F))
            into(findCachedView<AppCompatImageView>(R.id.mCourseCover))
        }

        findCachedView<TextView>(R.id.mCourseTitle).text = audio?.title

        // An empty or missing description hides the text view instead of leaving a blank line.
        if (audio?.desc.isNullOrEmpty()) {
            findCachedView<TextView>(R.id.mCourseDes).apply {
                visibility = View.GONE
            }
        } else {
            findCachedView<TextView>(R.id.mCourseDes).apply {
                visibility = View.VISIBLE
                text = audio?.desc
            }
        }

        findCachedView<TextView>(R.id.mChapterCountTv).text =
            String.format(getString(R.string.cos_chapter_count), audio?.chapterCount)

        findCachedView<TextView>(R.id.mSubscribeTv).text =
            String.format(getString(R.string.cos_subscribe_count), audio?.subscribeCount)

        // With no goods object the bottom bar's visibility is left as it was, apart from the
        // hasBought / goodsType 0 check further down.
        val goodsInfo = info.goods
        goodsInfo?.let {
            // Type 1 is hidden for users whose account vipState is non-zero; type 2 always shows
            // the bar with the plain price and the VIP price; any other type changes nothing here.
            when (info.goodsType) {
                1 -> {
                    val userService = ServiceLocator.userService
                    if (userService != null && (userService as UserServiceImpl).account.vipState != 0) {
                        findCachedView<ConstraintLayout>(R.id.mBottomCL).visibility = View.GONE
                    } else {
                        findCachedView<ConstraintLayout>(R.id.mBottomCL).visibility = View.VISIBLE
                        findCachedView<TextView>(R.id.mYellowBuyBtn).text =
                            BuildConfig.VIP_CAN_BUY
                        findCachedView<TextView>(R.id.mBuyPriceBtn).text =
                            BuildConfig.PRICE_PREFIX + DataMapper.formatPrice(goodsInfo.price)
                        // Setting these lambdas replaces the activity-wide onClick listener set in
                        // onCreate for mYellowBuyBtn, so the login/VIP branch in onClick no longer
                        // runs for that button.
                        findCachedView<TextView>(R.id.mYellowBuyBtn).setOnClickListener {
                            ARouter.getInstance().build("/order/pay").navigation()
                        }
                        findCachedView<TextView>(R.id.mBuyPriceBtn).setOnClickListener {
                            ARouter.getInstance().build("/order/pay")
                                .withString("courseId", info.audio?.id).navigation(this)
                        }
                    }
                }
                2 -> {
                    findCachedView<ConstraintLayout>(R.id.mBottomCL).visibility = View.VISIBLE
                    // Example: price 30 and vipPrice 30 leave only the yellow button, showing the
                    // single price; price 30 and vipPrice 20 show both buttons, each opening the
                    // pay screen with the course id.
                    if (goodsInfo.vipPrice == goodsInfo.price) {
                        findCachedView<TextView>(R.id.mBuyPriceBtn).visibility = View.GONE
                        findCachedView<TextView>(R.id.mYellowBuyBtn).text =
                            BuildConfig.PRICE_PREFIX + DataMapper.formatPrice(goodsInfo.vipPrice)
                        findCachedView<TextView>(R.id.mYellowBuyBtn).setOnClickListener {
                            ARouter.getInstance().build("/order/pay")
                                .withString("courseId", info.audio?.id).navigation(this)
                        }
                    } else {
                        findCachedView<TextView>(R.id.mBuyPriceBtn).text =
                            BuildConfig.PRICE_SEPARATE + DataMapper.formatPrice(goodsInfo.price)
                        findCachedView<TextView>(R.id.mYellowBuyBtn).text =
                            BuildConfig.VIP_PRICE_PREFIX + DataMapper.formatPrice(goodsInfo.vipPrice)
                        findCachedView<TextView>(R.id.mBuyPriceBtn).setOnClickListener {
                            ARouter.getInstance().build("/order/pay")
                                .withString("courseId", info.audio?.id).navigation(this)
                        }
                        findCachedView<TextView>(R.id.mYellowBuyBtn).setOnClickListener {
                            ARouter.getInstance().build("/order/pay")
                                .withString("courseId", info.audio?.id).navigation(this)
                        }
                    }
                }
                else -> {}
            }
        }

        // Runs after the goods branch on purpose, so a bought course or goodsType 0 always hides
        // the bar, even when the branch above just made it visible.
        if (info.hasBought || info.goodsType == 0) {
            findCachedView<ConstraintLayout>(R.id.mBottomCL).visibility = View.GONE
        }

        // Saved for later listen-button refreshes from onStateChanged and for the chapter lookup
        // in onClick.
        playingId = info.lastPlayId
        buyTips = info.buyTips
        updateListenButton(!playingId.isNullOrEmpty())

        // The banner's show and close callbacks resize the cover and toggle the banner's
        // visibility, so the screen gives the ad room only while one is showing.
        findCachedView<ADBannerView>(R.id.mCourseAD).apply {
            val adPos = AdInfo.Builder().apply {
                setProvider(ServiceLocator.adService.getAdProvider())
                posCode = "hd_coursedetails"
                contentId = audio?.id
            }.build()

            setListener(this@CourseDetailActivity)
            setAdListener(object : AdListener {
                override fun onAdShow() {
                    // The cover shrinks to 0.3 of the root's height while an ad shows and goes
                    // back to 0.4 when it closes.
                    adjustCoverHeight(true)
                    findCachedView<ADBannerView>(R.id.mCourseAD).visibility = View.VISIBLE
                }

                override fun onAdClose() {
                    adjustCoverHeight(false)
                    findCachedView<ADBannerView>(R.id.mCourseAD).visibility = View.GONE
                }
            })
            addPos(adPos)
        }

        // An empty or missing tag list hides the flow layout instead of leaving an empty area.
        val tags = audio?.tags
        if (!tags.isNullOrEmpty()) {
            findCachedView<TagFlowLayout>(R.id.mTagFlowLayout).visibility = View.VISIBLE
            findCachedView<TagFlowLayout>(R.id.mTagFlowLayout).adapter = TagListAdapter(tags)
        } else {
            findCachedView<TagFlowLayout>(R.id.mTagFlowLayout).visibility = View.GONE
        }
    }

    /**
     * Icon priority: playing beats resumable, which beats audition. For example, a course with a
     * lastPlayId that is not playing now gets the continue icon, and a course with no lastPlayId
     * gets the audition icon.
     */
    private fun updateListenButton(hasPlaying: Boolean) {
        // The player's state counts only when AppModule.checkMedia accepts this course id;
        // otherwise another course's playback would show as playing here.
        val isPlaying =
            if (AppModule.checkMedia(courseId!!)) AppModule.playerControl.isPlaying() else false
        findCachedView<ImageView>(R.id.mListenBtn).run {
            when {
                isPlaying -> background = ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.ic_cos_playing)
                hasPlaying -> background = ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.ic_cos_continue_play)
                else -> background = ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.ic_cos_audition)
            }
        }
    }

    private fun showInfoFailed() {
        ToastUtils.showRes(R.string.cos_course_info_failed, 1)
    }

    override fun onClick(v: View?) {
        // Drops clicks that ClickUtils treats as too close together, so a double tap cannot open
        // two screens or toggle playback twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            // Reached only while the onCreate listener is still attached to this button, since
            // bindCourseInfo replaces it with its own lambdas in the goods branches.
            R.id.mYellowBuyBtn -> {
                val userService = ServiceLocator.userService
                // A logged-out user (loginState 0) goes to login; a logged-in user goes to pay
                // with "renewal" when vipState is non-zero and with "account" otherwise.
                if (userService != null && (userService as UserServiceImpl).account.loginState != 0) {
                    val currentService = ServiceLocator.userService
                    if (currentService != null && (currentService as UserServiceImpl).account.vipState != 0) ARouter.getInstance()
                        .build("/order/pay").withString("action", "renewal")
                        .navigation()
                    else
                        ARouter.getInstance().build("/order/pay")
                            .withString("action", "account").navigation()
                } else {
                    ARouter.getInstance().build("/mine/login")
                        .withString("loginAction", "login")
                        .navigation()
                }
            }
            R.id.mBackBtn -> {
                finish()
            }
            R.id.mQuestionBtn -> {
                showBuyTipsDialog()
            }
            R.id.mListenBtn -> {
                // If AppModule.checkMedia accepts this course, the button only pauses or resumes;
                // otherwise a chapter has to be resolved first and then played.
                if (AppModule.checkMedia(courseId!!)) {
                    if (AppModule.isPlaying()) {
                        AppModule.pause()
                    } else {
                        AppModule.resume()
                    }
                } else {
                    // The view model resolves which chapter to play from the course id and the
                    // last played id; an empty or null result starts nothing.
                    mCourseInfoVM.loadChapters(courseId!!, playingId).observe(this) { chapterId ->
                        if (!chapterId.isNullOrEmpty()) {
                            AppModule.playMedia(courseId!!, chapterId)
                        }
                    }
                }
            }
        }
    }

    private fun showBuyTipsDialog() {
        // Builds and shows the buy-tips dialog, with buyTips as its text or the default string
        // when that is null.
        val des = buyTips ?: getString(R.string.cos_default_buy_des)
        // Inflating against the content view without attaching lets the layout's root params
        // resolve while the dialog still owns the view.
        val contentView = layoutInflater.inflate(
            R.layout.cos_alert_buy_tips_layout,
            window.decorView.findViewById(android.R.id.content),
            false
        )
        val alertDialog = AlertDialog.Builder(this, R.style.FullScreenDialog).create()
        alertDialog.setCanceledOnTouchOutside(false)
        // setContentView comes after show() because the alert dialog installs its own layout when
        // first shown, which would replace content set earlier.
        alertDialog.show()
        alertDialog.setContentView(contentView)
        alertDialog.window?.let {
            it.setGravity(Gravity.CENTER)
            // Wrap-content size with centre gravity makes the full-screen dialog style show as a
            // centred card instead of filling the window.
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setWindowAnimations(R.style.wgt_alphaAnimation)
        }
        contentView.findViewById<View>(R.id.mConfirmBtn).setOnClickListener {
            alertDialog.dismiss()
        }
        contentView.findViewById<View>(R.id.mCloseBtn).setOnClickListener {
            alertDialog.dismiss()
        }
        val contentTv = contentView.findViewById<TextView>(R.id.content)
        contentTv.text = des
    }

    /**
     * Handles a chapter tap from the chapter list fragment: entries without a story id or chapter
     * id are ignored, and the rest are played.
     */
    override fun onChapterClick(item: ChapterInfo, position: Int, showStoryAction: Boolean) {
        if (item.storyId == null) {
            return
        }
        if (item.chapterId.isNullOrEmpty()) return
        if (item.chapterId == null) return
        // When the tapped chapter's story is not the one AppModule.checkMedia accepts, the course
        // info is reloaded so the screen reflects the new playback.
        if (!AppModule.checkMedia(item.storyId!!)) {
            // new media
            mCourseInfoVM.loadCourseInfo(mCourseInfoVM.getCourseId())
        }
        // With showStoryAction the player screen opens without a transition and the chapter starts
        // only if it is not already playing, so an ongoing chapter is not restarted; otherwise the
        // chapter always plays here.
        if (showStoryAction) {
            ARouter.getInstance().build("/story/player")
                .withTransition(0, 0).navigation(this)
            val isPlaying =
                if (AppModule.checkChapter(
                        item.storyId!!, item.chapterId!!
                    )
                ) AppModule.playerControl.isPlaying() else false
            if (!isPlaying) {
                AppModule.playMedia(item.storyId!!, item.chapterId!!)
            }
        } else {
            AppModule.playMedia(item.storyId!!, item.chapterId!!)
        }
    }

    /**
     * Sets the cover's height as a share of the root: 0.3 with isExpand true, 0.4 with false.
     */
    private fun adjustCoverHeight(isExpand: Boolean) {
        if (Build.VERSION.SDK_INT >= 19) {
            val set = ConstraintSet()
            set.clone(findCachedView<ConstraintLayout>(R.id.mCourseRoot))
            val transition = AutoTransition()
            transition.duration = 200
            // The delayed transition has to begin before applyTo so the 200 ms AutoTransition
            // animates the constraint change.
            TransitionManager.beginDelayedTransition(findCachedView<ConstraintLayout>(R.id.mCourseRoot), transition)
            set.constrainPercentHeight(R.id.mCourseCover, if (isExpand) 0.3F else 0.4F)
            set.applyTo(findCachedView<ConstraintLayout>(R.id.mCourseRoot))
        } else {
            // Below SDK 19 the height percent is written straight into the layout params and takes
            // effect without animation; assigning the params back makes the view lay out again.
            val coverLP = findCachedView<AppCompatImageView>(R.id.mCourseCover).layoutParams as ConstraintLayout.LayoutParams
            coverLP.matchConstraintPercentHeight = if (isExpand) 0.3F else 0.4F
            findCachedView<AppCompatImageView>(R.id.mCourseCover).layoutParams = coverLP
        }
    }

    override fun onStart(mediaId: String) {
    }

    override fun onSwitch(newMediaId: String, oldMediaId: String?) {
    }

    override fun onStateChanged(mediaId: String, state: Int) {
        // Only none, paused, playing and stopped refresh the button; other states such as
        // buffering leave the icon as it is.
        when (state) {
            PlaybackState.STATE_NONE, PlaybackState.STATE_PAUSED, PlaybackState.STATE_PLAYING, PlaybackState.STATE_STOPPED -> {
                updateListenButton(!playingId.isNullOrEmpty())
            }
        }
    }

    override fun onError(mediaId: String, code: Int, msg: String?) {
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(id) {
            findViewById(id)
        } as T
    }
}
