/*
 * Mini player panel that spins the current cover while audio plays, shows a progress bar while
 * loading and shows a play icon otherwise. Taps route to the prepare page, to an in-place resume
 * or to the player page. Playback state arrives through a TimerListener registered with
 * PlayerManager on attach, and the host activity's lifecycle pauses and resumes the spin and tries
 * to restore the last media. Both registrations happen only when the context is a
 * FragmentActivity, and both are undone on detach. The companion's loadCover fills the cover and
 * uses the ImageView tag to skip repeated loads of the same image.
 */
package com.seldatra.ilisten.story.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.log.AppLog
import app.common.util.DensityUtil
import app.image.loader.ImageRequest
import app.player.TimerListener
import app.player.config2.DebugConfig
import app.cache.model.CacheItem
import app.analytics.Analytics
import app.player.playback.PlayerManager
import app.story.ui.dialog.LoadLastMediaCoroutine
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo

class PlayerPanel : ConstraintLayout, View.OnClickListener {
    private val panel: View
    private val progressBar: ProgressBar
    private val coverView: ImageView
    private val playIcon: ImageView

    private val rotationAnim: ValueAnimator
    private val playService: IPlayService by lazy { ARouter.getInstance().navigation(IPlayService::class.java) }
    /**
     * Set from outside; onClick reads its key only when the play list is empty.
     */
    var story: CacheItem? = null
    private val playbackListener: TimerListener
    private val lifecycleObserver = LifecycleObserver()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflated with attachToRoot false and then added by addView below, so panel is the
        // inflated root and also the click target.
        panel = LayoutInflater.from(context).inflate(
            R.layout.sty_layout_player_panel,
            this, false
        )
        progressBar = panel.findViewById(R.id.progress)
        coverView = panel.findViewById(R.id.iv_cover)
        playIcon = panel.findViewById(R.id.iv_play)
        val lrcView = panel.findViewById<ImageView>(R.id.iv_lrc)
        addView(panel)

        // Set on click:
        panel.setOnClickListener(this)

        // init animation:
        rotationAnim = ValueAnimator.ofFloat(0f, 360f)
        // One full turn every 15 seconds, linear and restarting from 0 forever; the update
        // listener copies each value straight to the cover's rotation.
        rotationAnim.duration = 15 * 1000L
        rotationAnim.repeatMode = ValueAnimator.RESTART
        rotationAnim.repeatCount = ValueAnimator.INFINITE
        rotationAnim.interpolator = LinearInterpolator()
        rotationAnim.addUpdateListener { animation ->
            coverView.setRotation(animation.animatedValue as Float)
        }

        // player listener:
        playbackListener = object : TimerListener {
            override fun onMediaChanged(newMediaId: String, oldMediaId: String?) {}

            override fun onTick(duration: Int) {}

            /**
             * 播放结束
             */
            override fun onEnd(mediaId: String, position: Long, duration: Int, msg: String?) {}

            /**
             * 播放跳过
             */
            override fun onSkip(mediaId: String) {}

            override fun onStateChanged(mediaId: String, state: Int, position: Long) {
                if (DebugConfig.debug) {
                    AppLog.debug("xxxxx", "PlayerPanel, onStateChanged=$state")
                }
                // Only states 6 and 3 get their own handling; every other state falls into the
                // pause branch.
                when (state) {
                    6 -> {
                        // 加载数据:
                        progressBar.visibility = VISIBLE
                    }

                    3 -> {
                        // 开始播放:
                        progressBar.visibility = GONE
                        playIcon.visibility = GONE
                        // start runs only when the animator is not running; the resume check below
                        // handles one left paused by an earlier state, so the cover continues from
                        // its current angle.
                        if (!rotationAnim.isRunning) {
                            rotationAnim.start()
                        }
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (rotationAnim.isPaused) {
                                rotationAnim.resume()
                            }
                        }
                        // Reveals the whole panel once playback starts, whatever visibility the
                        // caller had set.
                        this@PlayerPanel.visibility = VISIBLE
                    }

                    else -> {
                        // 暂停播放:
                        if (rotationAnim.isRunning) {
                            // Below API 19 an animator cannot pause, so it is cancelled, and the
                            // next start begins again from 0 degrees.
                            if (Build.VERSION.SDK_INT < 19) {
                                rotationAnim.cancel()
                            } else {
                                rotationAnim.pause()
                            }
                        }
                        progressBar.visibility = GONE
                        playIcon.visibility = VISIBLE
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a FragmentActivity context the method returns before registering anything, so
        // the panel never receives playback or lifecycle events.
        val lifeCycleOwner = context as? FragmentActivity ?: return
        PlayerManager.addListener(playbackListener, false)
        lifeCycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with addListener and addObserver in onAttachedToWindow.
        PlayerManager.removeListener(playbackListener)
        (context as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    inner class LifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (DebugConfig.debug) {
                AppLog.debug("xxxxx", "PlayerPanel, LifecycleObserver, event=$event")
            }
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (Build.VERSION.SDK_INT < 19) {
                        rotationAnim.start()
                    } else {
                        rotationAnim.resume()
                    }
                    // 尝试恢复数据:
                    source.lifecycleScope.launchWhenResumed(LoadLastMediaCoroutine(this@PlayerPanel))
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (Build.VERSION.SDK_INT < 19) {
                        rotationAnim.cancel()
                    } else {
                        rotationAnim.pause()
                    }
                }
                // 退出 Activity:
                Lifecycle.Event.ON_DESTROY ->
                    // 停止图标动画
                    rotationAnim.removeAllUpdateListeners()

                else -> {}
            }
        }
    }

    override fun onClick(v: View?) {
        // 打开播放页面:
        val playList = PlayerManager.playList
        // An empty list means nothing is loaded yet, so the prepare page opens for the story's key
        // with origin homepage; nothing happens if the story or its key is null.
        if (playList.isEmpty()) {
            // 空列表先加载播放列表
            val story = story
            if (story != null) {
                val id = story.key
                if (id != null) {
                    ARouter.getInstance().build("/story/prepare").withString("storyId", id)
                        .withString("from", "homepage").navigation(context)
                }
            }
        } else if (!PlayerManager.isPlaying() && PlayerManager.lastPlayState == null) {
            // 非播放状态打开默认播放当前章节
            PlayerManager.getCurrentMedia()
            // When playback is idle and there is no saved play state, playback resumes in place
            // and no page opens; in every other case the player page opens.
            PlayerManager.resumeLastPlayed()
        } else {
            ARouter.getInstance().build("/story/player").navigation(context)
        }
        // Tracked after every tap, whichever branch ran; the page index and total are null when
        // StoryRepo.chapterPage is null.
        Analytics.trackHomepageEvent(
            context,
            "playcontrol_icon",
            pageIndex = StoryRepo.chapterPage?.page,
            totalPage = StoryRepo.chapterPage?.total
        )
    }

    companion object {
        fun loadCover(panel: PlayerPanel, cover: String?) {
            // The tag holds the last loaded source, so a repeated call with the same cover string
            // skips the load. Example: calling loadCover(p, "a.jpg") twice loads the image once.
            if (panel.coverView.getTag() == null || (panel.coverView.getTag() != cover)) {
                var data = cover
                val builder = if (data.isNullOrEmpty()) {
                    // A null or empty cover loads the default drawable and tags the view with this
                    // marker string instead of the null value.
                    data = "bg_cover_def"
                    ImageRequest.Builder(R.drawable.sty_bg_cover_def)
                } else {
                    ImageRequest.Builder(data)
                }
                // Requested at 160dp square with 4dp rounded corners and a 200 ms fade.
                builder.setFadeDuration(200)
                    .setSize(DensityUtil.dp(160f), DensityUtil.dp(160f))
                    .roundConner(DensityUtil.dp(4f), 11, Color.WHITE)
                    .into(panel.coverView)
                // tag:
                panel.coverView.setTag(data)
            }
        }
    }
}
