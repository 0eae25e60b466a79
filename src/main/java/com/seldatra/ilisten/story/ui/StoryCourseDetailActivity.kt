/*
 * Shows one course's detail screen: a two-page pager (info page and chapters page), a back button,
 * a buy button, a listen button and a question button that opens a tips dialog. ARouter injects
 * courseId in onCreate, and the screen closes at once if the id is empty. The activity-scoped
 * CourseInfoVM is shared with the chapters fragment. The fragment routes chapter taps back here
 * through onChapterAction. onResume pushes the id into the view model, and the activity stays a
 * PlayerManager listener until onDestroy so the listen button can follow playback.
 */
package com.seldatra.ilisten.story.ui

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.CourseChapterAdapter
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import event.EventBus
import app.player.TimerListener
import app.ui.toast.ToastUtils as ToastMaker
import app.settings.SettingsAccessor
import app.ui.toast.ToastUtils
import app.story.callback.CourseDetailObserver
import app.story.callback.CourseMediaObserver
import app.story.callback.CoursePlayObserver
import app.story.callback.TabTitleStrategy
import app.story.model.PlayItem
import app.player.playback.PlayerManager
import app.softinput.util.ClickThrottle
import unnamed.DialogDismissListener2

/**
 * ARouter opens this screen by this path and supplies the course id as an extra.
 */
@Route(path = "/story/course/info")
class StoryCourseDetailActivity : BaseActivity(R.layout.sty_activity_detail_layout),
    CourseChapterAdapter.ChapterActionListener,
    View.OnClickListener,
    TimerListener {

    /**
     * ARouter.inject fills this from the "courseId" extra. onCreate finishes on null or empty, so
     * the later non-null assertions depend on that check.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: String? = null
    /**
     * Not injected. When null or empty, the listen button shows the audition icon rather than the
     * continue icon, and the value is also passed to loadPlayInfo.
     */
    @JvmField
    var courseDescription: String? = null
    /**
     * Body text of the question dialog. When null or empty, the dialog shows the default purchase
     * description string.
     */
    @JvmField
    var instructions: String? = null

    /**
     * Assigned near the end of onCreate, after the empty-id early return, and shared with the
     * chapters fragment because it is scoped to this activity.
     */
    lateinit var mCourseInfoVM: CourseInfoVM

    lateinit var pagerAdapter: FragmentStateAdapter

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before any button branch runs.
        if (ClickThrottle.isRapidClick()) {
            return
        }
        when (v?.id) {
            R.id.mBackBtn -> {
                finish()
            }
            R.id.mYellowBuyBtn -> {
                // A logged-in user goes to payment, with the action "renewal" if subscribed and
                // "account" otherwise. Anyone else is sent to login first.
                if (SettingsAccessor.provider?.isLoggedIn() == true) {
                    ARouter.getInstance()
                        .build("/order/pay")
                        .withString(
                            "action",
                            if (SettingsAccessor.provider?.isSubscribed() == true) {
                                "renewal"
                            } else {
                                "account"
                            }
                        )
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/mine/login")
                        .withString("loginAction", "login")
                        .navigation()
                }
            }
            R.id.mListenBtn -> {
                // When the player already holds this course, playback continues without reloading.
                // Otherwise play info is loaded and CoursePlayObserver handles the result.
                if (PlayerManager.isCurrentStory(courseId!!)) {
                    if (PlayerManager.isPlaying()) {
                        PlayerManager.resumePlayback()
                    } else {
                        PlayerManager.resumeLastPlayed()
                    }
                } else {
                    mCourseInfoVM.loadPlayInfo(courseId!!, courseDescription)
                        .observe(this, CoursePlayObserver(this))
                }
            }
            R.id.mQuestionBtn -> {
                // Falls back to the default string, so the dialog never shows empty text.
                val message = if (this.instructions.isNullOrEmpty()) {
                    this.getString(R.string.sty_cos_default_buy_des)
                } else {
                    this.instructions!!
                }
                // 构造布局
                val inflater = layoutInflater
                val window = window
                // The content view is passed only so inflation gets layout params; attachToRoot is
                // false, so the dialog view is not added to the activity.
                val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
                val alertDialogView =
                    inflater.inflate(R.layout.sty_alert_buy_tips_layout, contentView, false)
                // 构造出Dialog
                val alertDialog = AlertDialog.Builder(
                    this,
                    R.style.FullScreenDialog
                ).create()
                // Taps outside do not close the dialog, so only its two buttons dismiss it.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
                // Setting the content after show replaces the default alert layout that show
                // installs.
                alertDialog.setContentView(alertDialogView)
                // 大小
                val alertWindow = alertDialog.window
                // The window is centered, sized to wrap its content, and given a fade animation.
                alertWindow?.run {
                    setGravity(Gravity.CENTER) // 设置布局居中
                    setLayout(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    setWindowAnimations(R.style.wgt_alphaAnimation)
                }
                alertDialogView.findViewById<View>(R.id.mConfirmBtn).setOnClickListener(
                    DialogDismissListener2(
                        0,
                        alertDialog
                    )
                )
                alertDialogView.findViewById<View>(R.id.mCloseBtn).setOnClickListener(
                    DialogDismissListener2(
                        1,
                        alertDialog
                    )
                )
                val content = alertDialogView.findViewById<TextView>(R.id.content)
                content.text = message
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so courseId is set before the base class and the
        // empty check read it.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // An empty id shows a toast and closes the screen. The return skips all wiring, so
        // mCourseInfoVM is left unassigned.
        if (courseId.isNullOrEmpty()) {
            ToastUtils.show(this.getString(R.string.sty_cos_course_id_empty))
            finish()
            return
        }
        // 返回按钮
        findViewById<AppCompatImageView>(R.id.mBackBtn).setOnClickListener(this)
        // 订购按钮
        findViewById<TextView>(R.id.mYellowBuyBtn).setOnClickListener(this)
        // 问号按钮
        findViewById<ImageView>(R.id.mQuestionBtn).setOnClickListener(this)
        // 试听按钮
        findViewById<ImageView>(R.id.mListenBtn).setOnClickListener(this)

        // ViewPager
        pagerAdapter = object : FragmentStateAdapter(this) {
            // The page count is fixed: position 0 is the info page and position 1 is the chapters
            // page.
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    StoryCourseDetailInfoFragment()
                } else {
                    // The activity becomes the chapter listener here, so chapter taps reach
                    // onChapterAction.
                    StoryCourseDetailChaptersFragment().apply {
                        this.chapterListener = this@StoryCourseDetailActivity
                    }
                }
            }

        }
        findViewById<ViewPager2>(R.id.mDetailPage2).apply {
            // With two pages and a limit of 1, both pages stay created while either one is shown.
            offscreenPageLimit = 1
            adapter = pagerAdapter

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                }

            })
        }
        // The screen opens on the chapters page with no scroll animation.
        findViewById<ViewPager2>(R.id.mDetailPage2).setCurrentItem(1, false)
        TabLayoutMediator(
            findViewById(R.id.mTabLayout),
            findViewById(R.id.mDetailPage2),
            TabTitleStrategy
        ).attach()

        // The chapters fragment gets this same instance through
        // ViewModelProvider(requireActivity()).
        mCourseInfoVM = ViewModelProvider(this)[CourseInfoVM::class.java]
        mCourseInfoVM.courseResult.observe(this, CourseDetailObserver(this))

        // Auth-change events are observed for this activity's lifecycle and handled by
        // CourseMediaObserver.
        EventBus.get<Pair<Any?, Any?>>("dd_auth_changed").observe(this, CourseMediaObserver(this))

        // Registers this activity as a player listener; onDestroy removes it.
        PlayerManager.addListener(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the login or payment screens this activity
        // opens.
        mCourseInfoVM.storyIdInput.value = courseId.orEmpty()
    }

    /**
     * A true value sets the cover to 0.3 of the parent's height, and false sets it to 0.4.
     */
    fun updateCoverHeight(expend: Boolean) {
        // 版本低（4.4）就用普通方式修改
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            val cover = findViewById<View>(R.id.mCourseCover)
            val layoutParams = cover.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintPercentHeight = if (expend) 0.3f else 0.4f
            cover.layoutParams = layoutParams
        } else {
            // The current constraints are cloned, and beginDelayedTransition is called before
            // applyTo so the height change animates over 200 ms.
            val constraintSet = ConstraintSet()
            val parentLayout = findViewById<ConstraintLayout>(R.id.mCourseRoot)
            constraintSet.clone(parentLayout)

            val transition = AutoTransition()
            transition.duration = 200
            TransitionManager.beginDelayedTransition(parentLayout, transition)

            constraintSet.constrainPercentHeight(R.id.mCourseCover, if (expend) 0.3f else 0.4f)
            constraintSet.applyTo(parentLayout)
        }
    }


    /**
     * Items without a chapter id or a non-empty name are ignored.
     */
    override fun onChapterAction(item: PlayItem?, position: Int, playNow: Boolean) {
        val id = item?.chapterId
        val name = item?.storyName
        if (id == null || name.isNullOrEmpty()) {
            return
        }

        // Course media is saved only when the id is not already the player's current story.
        if (!PlayerManager.isCurrentStory(id)) {
            mCourseInfoVM.saveCourseMedia(mCourseInfoVM.courseInfo, id, name)
        }
        // With playNow, the player screen opens first without a transition. The chapter then
        // starts only if it is not already current and playing, so ongoing playback is not
        // restarted. Without playNow, the chapter always starts.
        if (playNow) {
            ARouter.getInstance()
                .build("/story/player")
                .withTransition(0, 0)
                .navigation(this)
            val isCurrent = PlayerManager.isCurrentChapter(id, name) && PlayerManager.playerControl.isPlaying
            if (!isCurrent) {
                PlayerManager.playChapter(id, name, -1, true)
            }
        } else {
            PlayerManager.playChapter(id, name, -1, true)
        }
    }

    fun updateListenButton(hasDesc: Boolean) {
        // For example, this course playing gives the playing icon; not playing with a description
        // gives the continue icon; otherwise the audition icon.
        val isSelected = PlayerManager.isCurrentStory(courseId!!) && PlayerManager.playerControl.isPlaying
        val listenBtn = findViewById<ImageView>(R.id.mListenBtn)
        val bgRes: Int = when {
            isSelected -> R.drawable.ic_sty_cos_playing
            hasDesc -> R.drawable.ic_sty_cos_continue_play
            else -> R.drawable.ic_sty_cos_audition
        }
        listenBtn.background = ContextCompat.getDrawable(this, bgRes)
    }

    override fun onStart(mediaId: String, item: Int, position: Long) {
        // Only item values 0 through 3 refresh the listen button.
        if (item in 0..3) {
            updateListenButton(!courseDescription.isNullOrEmpty())
        }
    }

    override fun onEnd(mediaId: String, item: Long, position: Int, reason: String?) {
        // ignore
    }

    override fun onTick(item: Int) {
        // ignore
    }

    override fun onSkip(mediaId: String) {
        // ignore
    }

    override fun onMediaChanged(newMediaId: String, reason: String?) {
        // ignore
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Shows the course-info failure toast.
         */
        @JvmStatic
        fun showCourseInfoFailed(context: StoryCourseDetailActivity) {
            context.run {
                ToastMaker.show(R.string.sty_cos_course_info_failed, 0)
            }
        }
    }

}
