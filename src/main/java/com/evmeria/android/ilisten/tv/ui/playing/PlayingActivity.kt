/*
 * Runs the now-playing screen: cover, titles, progress bar, play controls, sleep timer, favorite
 * toggle, chapter list and a full-screen lyric view. Playback state is read from
 * AudioPlayerService.controller and AudioPlayer.instance, and EventBus events (registered in
 * onCreate, unregistered in onDestroy) drive the refresh methods updateProgress,
 * updateLoadingState and updatePlayIcon. loadAudioInfo rereads the current audio and chapter and
 * fetches lyrics; lyrics with a timestamp tag start the PlayTimeTracker, whose timeout switches to
 * lyric mode, where a background thread polls the player every 20 ms and posts redraws through
 * uiHandler. Any key press or touch leaves lyric mode and restarts the tracker. Favorites are
 * written to the local Realm store and, when a user is logged in, also sent to the server.
 */
package com.evmeria.android.ilisten.tv.ui.playing

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.api.AudioApi
import com.evmeria.android.ilisten.tv.api.FavoriteApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.bean.LrcBean
import com.evmeria.android.ilisten.tv.callback.LyricCallback
import com.evmeria.android.ilisten.tv.db.utils.RealmDataUtils
import com.evmeria.android.ilisten.tv.event.PlayInfoEvent
import com.evmeria.android.ilisten.tv.event.PlayStartedEvent
import com.evmeria.android.ilisten.tv.event.PlayStateEvent
import com.evmeria.android.ilisten.tv.player.AudioPlayer
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.player.PlayerEventListener
import com.evmeria.android.ilisten.tv.player.SleepTimer
import com.evmeria.android.ilisten.tv.ui.playing.playtimecount.TimeCountDialogs
import com.evmeria.android.ilisten.tv.ui.playing.playtimecount.TimeCountListener
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.TimeFormatter
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.view.ChapterListDialog
import com.evmeria.android.ilisten.tv.utils.view.PlayTimeTracker
import com.evmeria.android.ilisten.tv.utils.view.RotateCircleImageView
import com.evmeria.android.ilisten.tv.utils.view.lyric.LyricTextView
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import java.util.regex.Pattern

/**
 * 播放信息界面
 */

class PlayingActivity : BaseActivity() {
    //标记歌词是否处于跟随滚动
    var lyricFollowing: Boolean = true
    //标记歌词是否处于自动滚动
    private var autoScrolling: Boolean = false
    /**
     * Counts scroll-thread passes while autoScrolling is set; once it exceeds 50 the flag and the
     * counter are cleared, so auto scrolling lasts 52 passes of at least 20 ms each, about one
     * second.
     */
    private var scrollTick: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_playing_layout
    }

    private var isFavorite: Boolean = false

    /**
     * Loop condition of LyricScrollRunnable; onDestroy sets it to false, and the thread then exits
     * after its current sleep.
     */
    private var threadRunning = true

    /**
     * Created once by the first setLyricMode(true) call and reused for the rest of the activity's
     * life.
     */
    private var lyricThread: Thread? = null

    private var backButton: View? = null
    private var audioIconView: RotateCircleImageView? = null
    private var loadingView: View? = null
    private var chapterNameView: TextView? = null
    private var audioNameView: TextView? = null
    private var currentTimeView: TextView? = null
    private var totalTimeView: TextView? = null
    private var barProgress: SeekBar? = null
    private var lyricView: LyricTextView? = null
    private var controlView: ConstraintLayout? = null
    private var playControlView: ImageView? = null
    private var previousChapterView: ImageView? = null
    private var nextChapterView: ImageView? = null
    private var playTimingView: ImageView? = null

    //计时器
    val timerHelper = PlayTimeTracker()
    var lrcDisposable: Disposable? = null
    /**
     * Holds the last second count given to showRemainTimeText, whether it came from a SleepTimer
     * tick, the timing dialog or initTimingButton.
     */
    private var playTimeSeconds: Int = 0
    /**
     * Passed to SleepTimer.start so that ticks and the finish signal update the remaining-time
     * label; onTimerFinish passes 0, which hides the label and resets the timing icon.
     */
    private val playerListener = object : PlayerEventListener {
        override fun onTimerTick(timerRemain: Int, timerSecond: Int) {
            showRemainTimeText(timerSecond)
        }

        override fun onTimerFinish(timerRemain: Int) {
            showRemainTimeText(0)
        }
    }

    private var remainTimeView: TextView? = null
    private var playListView: ImageView? = null
    /**
     * True while the lyric view replaces the control panel; onKeyDown and onTouchEvent check it so
     * the first input only leaves lyric mode.
     */
    private var isLyricMode = false
    private var favoriteView: ImageView? = null

    //当前播放的所有章节内容
    lateinit var playAudio: AudioBean
    /**
     * Set from the controller in loadAudioInfo and on PlayInfoEvent; reading it before the first
     * of those runs throws UninitializedPropertyAccessException, so initViews must call
     * loadAudioInfo before it reads the favorite state.
     */
    lateinit var playItem: AudioBean.ChaptersBean

    private var chapterListDialog: ChapterListDialog? = null

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so refreshTask posted from the lyric thread runs on the UI thread.
     */
    val uiHandler = Handler()
    /**
     * Only redraws the lyric view; the highlight position is set on the lyric thread before this
     * is posted.
     */
    val refreshTask: Runnable = Runnable {
        lyricView!!.invalidate()
    }

    /**
     * Runs on lyricThread, not the UI thread. Every 20 ms it highlights the current play position
     * while playing; while paused, loading or idle it instead keeps the lyric offset in range and
     * redraws only when following or auto scrolling.
     */
    inner class LyricScrollRunnable : Runnable {
        override fun run() {
            while (threadRunning) {
                try {
                    Thread.sleep(20)
                    if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.PLAY) {
                        lyricView?.highlight(AudioPlayerService.controller.playPosition)
                        uiHandler.post(refreshTask)
                    } else {
                        if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.PAUSE
                                || AudioPlayerService.controller.playState === AudioPlayerService.PlayState.LOADING
                                || AudioPlayerService.controller.playState === AudioPlayerService.PlayState.IDLE) {

                            // 歌词滚出范围时拉回边界并停止跟随，否则恢复跟随
                            val offsetY = lyricView!!.offsetY
                            // The allowed offset range is from 0 down to -(lyricSize * 52). For
                            // example, with lyricSize 10 the floor is -520: an offset of -600 is
                            // reset to -530, an offset of 15 is reset to 10, and in both cases
                            // following stops; an offset of -300 keeps following on.
                            if (offsetY > 0
                                    || Math.abs(offsetY) > lyricView!!.lyricSize * 52) {
                                if (offsetY > 0) {
                                    lyricView!!.setOffsetY(10f)
                                } else {
                                    lyricView!!.setOffsetY((-lyricView!!.lyricSize * 52 - 10).toFloat())
                                }
                                lyricFollowing = false
                            } else {
                                lyricFollowing = true
                            }

                            // 判断是否有自动滚动的规则，如果有自动滚动，则依然处于自动滚动状态
                            if (autoScrolling) {
                                // While auto scrolling, the highlight keeps tracking the player
                                // position even though playback is not in the PLAY state.
                                lyricView!!.highlight(AudioPlayerService.controller.playPosition)
                                uiHandler.post(refreshTask)
                                if (scrollTick > 50) {
                                    autoScrolling = false
                                    scrollTick = 0
                                } else {
                                    scrollTick++
                                }
                            }

                            // 如果处于跟随滚动状态，则刷新ui，处理歌词滚动
                            if (lyricFollowing) {
                                uiHandler.post(refreshTask)
                            }
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt only ends the current sleep; the loop goes on until
                    // threadRunning is false.
                    e.printStackTrace()
                }

            }   //end while
        }   //end run
    }   //end runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The order matters: initViews2 must find the views before loadAudioInfo fills them, and
     * loadAudioInfo sets playItem, which the favorite check below reads. With no logged-in user
     * the local Realm record decides the icon; otherwise the server is asked.
     */
    override fun initViews() {
        initViews2()
        loadAudioInfo()
        initTimingButton()
        //更新收藏状态
        if (AppConfig.user == null || AppConfig.user!!.isEmpty()) {
            isFavorite = isChapterFavorite(playItem)
            if (isFavorite) {
                favoriteView?.setImageResource(R.drawable.ic_favorited)
            } else {
                favoriteView?.setImageResource(R.drawable.ic_no_favorite)
            }
        } else {
            // The request can only turn isFavorite on; any response other than 200 leaves the
            // current state and icon as they are.
            requestFavorite(playItem)
        }
    }


    /**
     * Runs again from onConfigurationChanged after the layout is rebuilt, so each listener is
     * attached to the newly found views.
     */
    override fun initListeners() {
        //返回按钮
        if (AppConfig.showBackButton) {
            backButton?.visibility = View.VISIBLE
            backButton?.setOnClickListener { finish() }
        } else {
            backButton?.visibility = View.GONE
        }

        //播放、暂停
        playControlView?.setOnClickListener {
            // The choice between pause and play comes from AudioPlayer.instance, while the actions
            // go through AudioPlayer2; an enabled sleep timer is paused and resumed together with
            // playback, so it counts down only while audio plays.
            if (AudioPlayer.instance.isPlaying) {
                AudioPlayer2.pause(this@PlayingActivity)
                if (SleepTimer.enabled) {
                    SleepTimer.pause()
                }
            } else {
                AudioPlayer2.play(this@PlayingActivity)
                if (SleepTimer.enabled) {
                    SleepTimer.start(playerListener)
                }
            }
        }
        //上一首节目
        previousChapterView?.setOnClickListener { AudioPlayer2.playPrevious(this@PlayingActivity) }
        //下一首节目
        nextChapterView?.setOnClickListener { AudioPlayer2.playNext(this@PlayingActivity, false, false) }

        //播放列表选择对话框打开
        playListView?.setOnClickListener { v -> showChapterList(true) }

        //收藏事件。
        favoriteView?.setOnClickListener {
            if (isFavorite) {
                cancelFavoriteLocal()
            } else {
                addFavoriteLocal()
            }
        }
        // A focused button shows the selection icon; when focus leaves, isFavorite chooses between
        // the favorited and plain icons.
        favoriteView?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                favoriteView?.setImageResource(R.drawable.ic_favorite_select)
            } else {
                if (isFavorite) {
                    favoriteView?.setImageResource(R.drawable.ic_favorited)
                } else {
                    favoriteView?.setImageResource(R.drawable.ic_no_favorite)
                }
            }
        }

        //定时关闭
        playTimingView?.setOnClickListener { v -> showTimingMenu() }
        // On focus loss the icon shows whether a sleep timer is running, which matches the icon
        // that showRemainTimeText sets.
        playTimingView?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.ic_timing_selected))
            } else {
                if (SleepTimer.enabled) {
                    playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.ic_timing_in_time_model))
                } else {
                    playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.ic_timing_normal))
                }
            }
        }


        //播放时间进度变化
        barProgress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Seeking happens only when the user lets go of the bar and only in the PLAY state;
            // the progress value uses the same units as AudioPlayer.instance.duration, which
            // updateProgress sets as the bar maximum.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.PLAY) {
                    AudioPlayer2.seekTo(applicationContext, seekBar.progress)
                }
            }
        })
    }


    /**
     * Finds every view the other methods use through nullable fields, so a missing view makes
     * those calls do nothing instead of throwing.
     */
    private fun initViews2() {
        backButton = findViewById(com.evmeria.android.ilisten.hd.R.id.back_btn)
        audioIconView = findViewById(R.id.audio_icon)
        loadingView = findViewById(R.id.playing_loading)
        chapterNameView = findViewById(R.id.chapter_name)
        audioNameView = findViewById(R.id.audio_name)
        currentTimeView = findViewById(R.id.playing_currnettime_tv)
        totalTimeView = findViewById(R.id.playing_totaltime_tv)
        barProgress = findViewById(R.id.playing_progress_sb)
        lyricView = findViewById(R.id.lyricContent)
        controlView = findViewById(R.id.play_control_cl)
        playControlView = findViewById(R.id.play_control_iv)
        previousChapterView = findViewById(R.id.play_previous_iv)
        nextChapterView = findViewById(R.id.play_next_iv)
        playTimingView = findViewById(R.id.play_timing_iv)
        playListView = findViewById(R.id.play_list_iv)
        favoriteView = findViewById(R.id.favorite_audio_iv)
        remainTimeView = findViewById(R.id.play_remain_time_tv)

        audioIconView?.setAnimduration(12000L)
        // When AppConfig.rotateMode is off, the cover image is told not to rotate.
        if (!AppConfig.rotateMode) {
            audioIconView?.setCanRotate(false)
        }
    }

    /**
     * When a sleep timer is already running on entry, the remaining time is shown at once and this
     * screen's listener is attached to receive further ticks.
     */
    private fun initTimingButton() {
        if (SleepTimer.enabled) {
            showRemainTimeText(SleepTimer.remainingSeconds)
            SleepTimer.start(playerListener)
            playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.ic_timing_in_time_model))
        } else {
            playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_timing_bg_selector))
        }
    }

    //显示剩余定时关闭时间
    private fun showRemainTimeText(sec: Int) {
        // The label is filled inside post, so the method may be called from the timer callback
        // without touching views directly. Example: 125 seconds gives minutes 2 and seconds 5,
        // shown as "02:05"; 3725 seconds gives "62:05", since hours are not split out.
        playTimeSeconds = sec
        remainTimeView?.post {
            if (sec > 0) {
                remainTimeView?.visibility = View.VISIBLE
                val min = sec / 60
                val s = sec % 60
                var minStr = min.toString()
                if (min < 10) {
                    minStr = "0$min"
                }
                var secStr = s.toString()
                if (s < 10) {
                    secStr = "0$s"
                }
                remainTimeView?.text = "$minStr:$secStr"
                // Swaps in the countdown icon only when the button is not focused, so the focus
                // icon is not overwritten.
                if (!playTimingView!!.isFocused) {
                    playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.ic_timing_in_time_model))
                }
            } else {
                // Zero or a negative count hides the label but keeps its layout space (INVISIBLE,
                // not GONE) and restores the normal timing icon.
                remainTimeView?.visibility = View.INVISIBLE
                playTimingView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_timing_bg_selector))
            }
        }
    }

    //定时关闭列表对话框初始化
    private fun showTimingMenu() {
        // The dialog opens only when the controller has an audio player. Picking the same number
        // of minutes as the current setting does nothing; otherwise, for example, 30 minutes
        // enables the timer with 1800 seconds left and shows "30:00".
        if (AudioPlayerService.controller.audioPlayer != null) {
            TimeCountDialogs.show(this@PlayingActivity, SleepTimer.minutes, 0, object : TimeCountListener {
                override fun onTimeSelected(minutes: Int) {
                    if (SleepTimer.minutes != minutes) {
                        SleepTimer.minutes = minutes
                        SleepTimer.enabled = true
                        SleepTimer.remainingSeconds = SleepTimer.minutes * 60
                        SleepTimer.start(playerListener)
                        showRemainTimeText(SleepTimer.remainingSeconds)
                    }
                }
            })
        }
    }

    //播放章节列表对话框显示
    private fun showChapterList(focusChapter: Boolean) {
        // The dialog is created lazily and kept for later calls. An open dialog gets its chapter
        // list refreshed; a closed one is only touched when focusChapter is true, so event
        // handlers calling with false do not change a closed dialog.
        if (chapterListDialog == null) {
            chapterListDialog = ChapterListDialog(this@PlayingActivity).setRotateMode(AppConfig.rotateMode)
        }
        if (chapterListDialog != null) {
            if (chapterListDialog!!.isShowing) {
                val chapters = playAudio.chapters
                if (chapters != null) {
                    chapterListDialog!!.updateChapters(chapters, AppConfig.rotateMode)
                }
            } else {
                if (focusChapter) {

                    chapterListDialog!!.dismiss()

                    val chapters = playAudio.chapters
                    if (chapters != null) {
                        chapterListDialog!!.updateChapters(chapters, true)
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayInfoEvent) {
        // Only the cached audio and chapter are replaced here; titles and cover are redrawn when
        // PlayStartedEvent runs loadAudioInfo.
        playAudio = AudioPlayerService.controller.currentAudio
        playItem = AudioPlayerService.controller.currentChapter
        showChapterList(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStartedEvent) {
        loadAudioInfo()
        showChapterList(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStateEvent) {
        // PLAY and PAUSE refresh the progress and the play icon and start or pause the cover
        // animation; IDLE stops the animation and hides the track info through updateLoadingState;
        // any other state is ignored.
        when (event.state) {
            PlayStateEvent.PlayState.PLAY -> {
                updateProgress()
                updateLoadingState()
                updatePlayIcon()
                audioIconView?.start()
            }
            PlayStateEvent.PlayState.PAUSE -> {
                updateProgress()
                updatePlayIcon()
                audioIconView?.pause()
            }
            PlayStateEvent.PlayState.UPDATE_PLAY_PROGRESS -> {
                updateProgress()
            }
            PlayStateEvent.PlayState.IDLE -> {
                updateLoadingState()
                updatePlayIcon()
                audioIconView?.stop()
            }
            else -> {
            }
        }
    }

    private fun updatePlayIcon() {
        if (AudioPlayer.instance.isPlaying) {
            playControlView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_playing_state_selector))
        } else {
            playControlView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_pause_state_selector))
        }
    }

    /**
     * PLAY and PAUSE show the cover and titles, IDLE hides both them and the spinner, and every
     * other state, such as LOADING, shows only the spinner.
     */
    private fun updateLoadingState() {
        if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.PLAY
                || AudioPlayerService.controller.playState === AudioPlayerService.PlayState.PAUSE) {
            loadingView?.visibility = View.GONE
            audioIconView?.visibility = View.VISIBLE
            chapterNameView?.visibility = View.VISIBLE
            audioNameView?.visibility = View.VISIBLE
        } else if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.IDLE) {
            loadingView?.visibility = View.GONE
            audioIconView?.visibility = View.GONE
            chapterNameView?.visibility = View.GONE
            audioNameView?.visibility = View.GONE
        } else {
            loadingView?.visibility = View.VISIBLE
            audioIconView?.visibility = View.GONE
            chapterNameView?.visibility = View.GONE
            audioNameView?.visibility = View.GONE
        }
    }

    /**
     * Rereads the current audio and chapter from the controller and redraws the whole panel from
     * them, then starts the lyric request; it runs at start, on PlayStartedEvent and after state
     * restore.
     */
    private fun loadAudioInfo() {
        playAudio = AudioPlayerService.controller.currentAudio
        playItem = AudioPlayerService.controller.currentChapter

        //加载封面图片
        if (playAudio.audio_icon_original == null || playAudio.audio_icon_original!!.isBlank()) {
            // The original cover is used when present and not blank; otherwise the regular icon is
            // loaded, with the same default image as placeholder and error image.
            ImageLoader.getInstance().load(this@PlayingActivity, playAudio.audio_icon, audioIconView,
                    0, R.drawable.default_circle_img_audio, R.drawable.default_circle_img_audio, null, 0)
        } else {
            ImageLoader.getInstance().load(this@PlayingActivity, playAudio.audio_icon_original, audioIconView,
                    0, R.drawable.default_circle_img_audio, R.drawable.default_circle_img_audio, null, 0)
        }
        chapterNameView?.text = if (playItem.chapter_name == null) "" else playItem.chapter_name
        audioNameView?.text = if (playAudio.audio_name == null) "" else playAudio.audio_name
        if (AudioPlayer.instance.isPlaying) {
            playControlView
                    ?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_playing_state_selector))
        } else {
            playControlView?.setImageDrawable(ContextCompat.getDrawable(this@PlayingActivity, R.drawable.playing_pause_state_selector))
        }
        updateProgress()
        updateLoadingState()

        // When the tracker times out, the screen switches to lyric mode; the tracker is started
        // only after lyrics load and released when none exist, so chapters without lyrics never
        // switch.
        timerHelper.setCallback(object : PlayTimeTracker.Callback {
            override fun onTimeout() {
                setLyricMode(true)
            }
        })
        loadLyric(playItem.audio_id.toString() + "", playItem.chapter_id.toString() + "", object : LyricCallback {
            override fun onLyricLoaded(lyricText: String) {
                // Splits the text into lines and drops trailing empty lines, so a final newline
                // does not add a blank lyric line.
                val lrcContent = lyricText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                LyricTextView.setLyrics(lrcContent)
                lyricView?.setOffsetY(ScreenUtils.getInstance().lyricOffset.toFloat())
                timerHelper.start()
            }

            override fun onNoLyric() {
                timerHelper.release()
                setLyricMode(false)
            }
        })
    }

    /**
     * Any lyric request still running for an earlier chapter is disposed first, so its late reply
     * cannot overwrite the lyrics or mode of the current chapter; AutoDispose also ends the
     * request on ON_DESTROY.
     */
    private fun loadLyric(audioId: String, chapterId: String, lyricCallBack: LyricCallback) {
        if (lrcDisposable != null && !lrcDisposable!!.isDisposed()) {
            lrcDisposable!!.dispose()
        }

        RetrofitClient.getInstance()
                .create(AudioApi::class.java).getLyric(chapterId, audioId)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<LrcBean>>(AutoDispose.autoDisposable<LrcBean>(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(object : Observer<LrcBean> {
                    override fun onSubscribe(d: Disposable) {
                        lrcDisposable = d
                        Log.e("loadLrcData", "onSubscribe")
                    }

                    override fun onNext(lrc: LrcBean) {
                        Log.e("loadLrcData", "onNext +" + (if (lrc.data?.lyrics == null) "歌词为空" else lrc.data!!.lyrics))
                        val lyrics = lrc.data?.lyrics
                        // A null or empty lyric string counts the same as no lyrics.
                        if (lyrics == null || lyrics.isEmpty()) {
                            lyricCallBack.onNoLyric()
                            return
                        }
                        // Lyrics are accepted only when they contain at least one time tag of
                        // exactly two digits each, such as "[01:23.45]"; a tag like "[1:23.45]"
                        // does not match, and the chapter is then treated as having no lyrics.
                        val pattern = Pattern.compile("\\[[0-9][0-9]\\:[0-9][0-9]\\.[0-9][0-9]\\]")
                        val matcher = pattern.matcher(lyrics)
                        if (matcher.find()) {
                            lyricCallBack.onLyricLoaded(lrc.data!!.lyrics!!)
                        } else {
                            lyricCallBack.onNoLyric()
                        }
                    }

                    // A failed request also falls back to the control panel through onNoLyric.
                    override fun onError(e: Throwable) {
                        lyricCallBack.onNoLyric()
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        Log.e("loadLrcData", "onComplete")
                    }
                })
    }

    /**
     * Lyric mode hides the control panel and shows the lyric view; leaving it only swaps their
     * visibility back.
     */
    private fun setLyricMode(isOpenLryicMode: Boolean) {
        isLyricMode = isOpenLryicMode
        if (isLyricMode) {
            controlView?.visibility = View.GONE
            lyricView?.visibility = View.VISIBLE
            // Only the first call starts the scroll thread. It keeps looping until
            // onDestroy sets threadRunning to false, even after lyric mode is left.
            if (lyricThread == null) {
                lyricThread = Thread(LyricScrollRunnable())
                lyricThread!!.start()
            }
            threadRunning = true
        } else {
            controlView?.visibility = View.VISIBLE
            lyricView?.visibility = View.GONE
        }
    }

    /**
     * IDLE, LOADING and durations outside 1 to 99999999 all reset the bar to 0 of 100 with "00:00"
     * labels. Otherwise the bar uses the raw duration and position of AudioPlayer.instance, while
     * the labels use the controller's second counts.
     */
    fun updateProgress() {
        if (AudioPlayerService.controller.playState === AudioPlayerService.PlayState.IDLE
                || AudioPlayerService.controller.playState === AudioPlayerService.PlayState.LOADING) {
            currentTimeView?.text = "00:00"
            totalTimeView?.text = "00:00"
            barProgress?.max = 100
            barProgress?.progress = 0
            return
        }
        val duration = AudioPlayer.instance.duration
        if (duration < 1 || duration > 99999999) {
            currentTimeView?.text = "00:00"
            totalTimeView?.text = "00:00"
            barProgress?.max = 100
            barProgress?.progress = 0
            return
        }
        val position = AudioPlayer.instance.position
        barProgress?.max = duration
        barProgress?.progress = position
        currentTimeView?.text = TimeFormatter.format(AudioPlayerService.controller.currentSeconds)
        totalTimeView?.text = TimeFormatter.format(AudioPlayerService.controller.durationSeconds)
    }

    /**
     * In lyric mode any key, Back included, is consumed and only returns to the control panel and
     * restarts the tracker. Outside lyric mode each key pauses the tracker, and Back closes the
     * screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isLyricMode) {
            setLyricMode(false)
            timerHelper.start()
            return true
        }
        timerHelper.pause()
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A touch-down in lyric mode pauses the tracker, and the following touch-up leaves lyric
        // mode and restarts it; both are consumed.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (isLyricMode) {
                setLyricMode(false)
                timerHelper.start()
                return true
            }
        } else if (event != null && event.action == MotionEvent.ACTION_DOWN && isLyricMode) {
            timerHelper.pause()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * The cover animation runs only while the screen is visible and audio is playing; onPause
     * stops it again.
     */
    override fun onResume() {
        super.onResume()
        if (AudioPlayer.instance.isPlaying) {
            audioIconView?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        audioIconView?.pause()
    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloading the layout creates new views, so initViews and initListeners must run again to
        // find them, refill them and rebind handlers; the open chapter dialog is refreshed for the
        // new orientation.
        setContentView(R.layout.activity_playing_layout)

        initViews()
        initListeners()
        chapterListDialog?.refresh()
    }

    /**
     * 横竖屏切换记录当前播放信息
     * @param outState 需要在这里保存当前播放信息
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Playback info is saved only when the controller holds an audio whose id is not 0.
        if (AudioPlayerService.controller.currentAudio.audio_id != 0) {

            outState.putParcelable("saved_play_audio", AudioPlayerService.controller.currentAudio)

            outState.putParcelableArrayList("saved_play_chapters", AudioPlayerService.controller.chapters as ArrayList<AudioBean.ChaptersBean>)
            outState.putInt("saved_current_play_position", AudioPlayerService.controller.chapterIndex)
        }
    }

    /**
     * Writes the saved audio, chapter list and index back into the shared controller, picks the
     * chapter at that index (an empty ChaptersBean when the list is missing), marks the state as
     * paused and redraws the panel.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.getParcelable<AudioBean>("saved_play_audio") != null) {
            AudioPlayerService.controller.currentAudio = savedInstanceState.getParcelable<AudioBean>("saved_play_audio")!!
            AudioPlayerService.controller.chapters = savedInstanceState.getParcelableArrayList<AudioBean.ChaptersBean>("saved_play_chapters")
            AudioPlayerService.controller.chapterIndex = savedInstanceState.getInt("saved_current_play_position")

            AudioPlayerService.controller.currentChapter =
                    AudioPlayerService.controller.chapters?.get(AudioPlayerService.controller.chapterIndex)
                            ?: AudioBean.ChaptersBean()
            AudioPlayerService.controller.playState = AudioPlayerService.PlayState.PAUSE
            loadAudioInfo()
        }
    }

    /**
     * Clearing threadRunning ends the lyric loop after its current sleep, and removing all
     * uiHandler callbacks drops refresh posts still queued from it; the EventBus unregister pairs
     * with the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (audioIconView != null) {
            audioIconView!!.stop()
        }

        timerHelper.release()
        threadRunning = false
        uiHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }


    /**
     * Looks up the chapter's audio_id in the local Realm store; a null chapter counts as not
     * favorited.
     */
    private fun isChapterFavorite(mAudioChapter: AudioBean.ChaptersBean?): Boolean {
        if (mAudioChapter == null) {
            return false
        }
        return RealmDataUtils.getInstance().helper.isFavorite(mAudioChapter.audio_id.toString(), 1)
    }

    /**
     * 判断是否已经收藏
     */
    private fun requestFavorite(mAudioChapter: AudioBean.ChaptersBean?) {
        if (mAudioChapter == null) {
            return
        }
        RetrofitClient.getInstance().create(FavoriteApi::class.java).checkFavorite(mAudioChapter.audio_id)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<Response<Void>>>(AutoDispose.autoDisposable<Response<Void>>(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(Consumer<Response<Void>> { voidResponse ->
                    val code = voidResponse.code()
                    if (code == 200) {
                        isFavorite = true
                        favoriteView?.setImageResource(R.drawable.ic_favorited)
                    }
                }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * 本地收藏
     * 如果是本地已经登录，则向服务端发送收藏请求
     */
    private fun addFavoriteLocal() {
        // The server request runs only for a logged-in user and updates isFavorite when it
        // answers; the local Realm record is updated in either case, if one exists for this
        // audio_id, and the success toast is shown in every case.
        Analytics.trackFavorite(playItem.audio_id, playItem.chapter_id, "playcontrol")

        if (AppConfig.user != null && AppConfig.user!!.length > 0) {
            val json = JsonObject()
            // The request body takes audio_id from the controller's current chapter, while the
            // Realm lookup below uses playItem.
            json.addProperty("audio_id", AudioPlayerService.controller.currentChapter.audio_id)
            RetrofitClient.getInstance().create(FavoriteApi::class.java).addFavorite(json)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`<ObservableSubscribeProxy<JsonObject>>(AutoDispose.autoDisposable<JsonObject>(
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                    ))
                    .subscribe(object : Observer<JsonObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: JsonObject) {
                            isFavorite = true
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {

                        }
                    })
        }
        //Save collection favorite to local realm.
        val helper = RealmDataUtils.getInstance().helper
        val realmAudio = helper.findAudio(playItem.audio_id.toString())
        if (realmAudio != null) {
            realmAudio.favorite = 1
            realmAudio.favoriteTime = System.currentTimeMillis()
            helper.saveAudio(realmAudio)
            // The icon is switched to favorited only when rotateMode is off; isFavorite is set in
            // both modes.
            if (!AppConfig.rotateMode) {
                favoriteView?.setImageResource(R.drawable.ic_favorited)
            }
            isFavorite = true
        }
        ToastUtils.show(this@PlayingActivity, "收藏成功")
    }

    /**
     * 取消收藏
     * 如果是本地已登录，则向服务端发送取消收藏请求
     */
    private fun cancelFavoriteLocal() {
        // Same flow as addFavoriteLocal in reverse: the server call only for a logged-in user,
        // then the local record, if found, is cleared to favorite 0 and time 0, and the toast is
        // shown in every case.
        Analytics.trackUnfavorite(playItem.audio_id, playItem.chapter_id, "playcontrol")
        if (AppConfig.user != null && AppConfig.user!!.length > 0) {
            RetrofitClient.getInstance().create(FavoriteApi::class.java).cancelFavorite(playItem.audio_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`<ObservableSubscribeProxy<JsonObject>>(AutoDispose.autoDisposable<JsonObject>(
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                    ))
                    .subscribe(object : Observer<JsonObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: JsonObject) {
                            isFavorite = false
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {

                        }
                    })
        }
        val helper = RealmDataUtils.getInstance().helper
        val realmAudio = helper.findAudio(playItem.audio_id.toString())
        if (realmAudio != null) {
            realmAudio.favorite = 0
            realmAudio.favoriteTime = 0
            helper.saveAudio(realmAudio)
            isFavorite = false
            // As when adding, the icon changes only when rotateMode is off, while isFavorite is
            // cleared in both modes.
            if (!AppConfig.rotateMode) {
                favoriteView?.setImageResource(R.drawable.ic_no_favorite)
            }
        }
        ToastUtils.show(this@PlayingActivity, "取消收藏成功")
    }
}
