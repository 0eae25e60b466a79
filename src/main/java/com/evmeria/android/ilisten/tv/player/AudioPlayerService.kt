/*
 * Runs background audio playback as a media browser service. Callers send intents carrying an
 * integer "media_commad" extra; onStartCommand requests audio focus when needed, then dispatches
 * to play, pause, resume, seek, next, previous or stop, and redraws a foreground notification.
 * Playback state lives in the companion object PlaybackController, which both the service and
 * outside callers read and write. Chapter changes go through AudioPlayer2.play with a
 * PlaybackCallback: onReady commits the chapter and starts its URL on AudioPlayer, while
 * onResult(true) stops or pauses and opens MineActivity. onCreate must run before any command,
 * since it sets up the locks, the timer, the AudioManager and the focus listener, and onDestroy
 * tears them down through stopPlayback.
 */
package com.evmeria.android.ilisten.tv.player

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.support.v4.media.MediaBrowserServiceCompat
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.base.MyApplication
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.callback.PlaybackCallback
import com.evmeria.android.ilisten.tv.event.PlayStartedEvent
import com.evmeria.android.ilisten.tv.event.PlayStateEvent
import com.evmeria.android.ilisten.tv.ui.NewHomeActivity
import com.evmeria.android.ilisten.tv.ui.mine.MineActivity
import com.evmeria.android.ilisten.tv.utils.ImageDefaults
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.TimeFormatter
import org.greenrobot.eventbus.EventBus

/**
 * Notification views, locks and focus state belong to the service instance, while chapter list,
 * index, progress and play state sit in the companion so they can be reached without a service
 * reference.
 */
class AudioPlayerService : MediaBrowserServiceCompat() {
    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var audioManager: AudioManager? = null
    private var focusListener: FocusListener? = null
    private var needFocus = true         //应用是否需要申请焦点，失去焦点时取值为true，申请焦点成功时取值为false

    /**
     * updateNotificationViews shows the playing icon only for PLAY, and shows zeroed times and
     * progress for IDLE and LOADING.
     */
    enum class PlayState {
        IDLE,
        PAUSE,
        PLAY,
        STOP,
        LOADING
    }

    /**
     * Read only by getNextChapterIndex, which decides from it whether previous/next steps, wraps
     * or picks at random.
     */
    enum class LoopMode {
        SINGLE_CYCLE,
        LIST_CYCLE,
        LIST_RANDOM
    }

    private var chapterName: String? = null
    private var audioName: String? = null
    private var notificationViews: RemoteViews? = null
    private var notificationManager: NotificationManager? = null
    private var notification: Notification? = null

    /**
     * Static state shared by the service, its callbacks and any other caller; most members are
     * plain getters and setters with no checks or events.
     */
    companion object PlaybackController {
        private var chapterIndex: Int = 0 // 播放章节的index
        private var playId: Int = 0 //音频 chapter_id
        private var playPosition: Int = 0 //音频播放进度
        private var bufferedTime: Int = 0 //音频缓冲进度
        private var seekTarget: Int = 0 //音频seek的目标点
        private var pendingSeek: Int = 0
        private var audioPlayer: PlaybackTimer? = null //定时关闭播放器
        private var loopMode: LoopMode = LoopMode.LIST_CYCLE
        private var playState: PlayState = PlayState.IDLE
        private var currentAudio: AudioBean = AudioBean()
        /**
         * Starts as the chapter list of a default AudioBean and is replaced wholesale through
         * setChapters.
         */
        private var chapters: MutableList<AudioBean.ChaptersBean>? = currentAudio.chapters
        /**
         * Falls back to an empty ChaptersBean when the list is null; later replaced in
         * playCurrentChapter's onReady.
         */
        private var currentChapter: AudioBean.ChaptersBean = chapters?.get(chapterIndex) ?: AudioBean.ChaptersBean()
        /**
         * stopPlayback removes every pending callback and message on this handler.
         */
        private val handler: Handler = Handler()
        private var playUrl: String = ""
        /** The screens' view of this state. */
        val controller: PlayerController get() = PlayerController

        fun getPlayState(): PlayState {
            return playState
        }

        fun setPlayState(playState_l: PlayState) {
            playState = playState_l
        }

        fun getChapterIndex(): Int {
            return chapterIndex
        }

        fun setChapterIndex(index: Int) {
            chapterIndex = index
        }

        fun getPlayId(): Int {
            return playId
        }

        fun setPlayId(id: Int) {
            playId = id
        }

        fun getPlayPosition(): Int {
            return playPosition
        }

        fun setPlayPosition(position: Int) {
            playPosition = position
        }

        fun setBufferedTime(time: Int) {
            bufferedTime = time
        }

        fun setSeekTarget(value: Int) {
            seekTarget = value
        }

        fun setPendingSeek(value: Int) {
            pendingSeek = value
        }

        fun getPendingSeek(): Int {
            return pendingSeek
        }

        fun getChapters(): MutableList<AudioBean.ChaptersBean>? {
            return chapters
        }

        fun setChapters(assistList: MutableList<AudioBean.ChaptersBean>?) {
            chapters = assistList
        }

        fun getCurrentAudio(): AudioBean {
            return currentAudio
        }

        fun setCurrentAudio(audio: AudioBean) {
            // A bean with the same audio_id as the current one is ignored, so re-selecting the
            // same audio does not pass it to AudioPlayer2 again or swap the stored object.
            if (audio.audio_id != getCurrentAudio().audio_id) {
                AudioPlayer2.setAudio(audio)
                currentAudio = audio
            }
        }

        fun getCurrentChapter(): AudioBean.ChaptersBean {
            return currentChapter
        }

        fun setCurrentChapter(chapter: AudioBean.ChaptersBean) {
            currentChapter = chapter
        }

        fun setPlayUrl(url: String) {
            playUrl = url
        }

        fun setLoopMode(loopMode: LoopMode) {
            this.loopMode = loopMode
        }

        fun getAudioPlayer(): PlaybackTimer? {
            return audioPlayer
        }

        fun setAudioPlayer(audioPlayer: PlaybackTimer?) {
            this.audioPlayer = audioPlayer
        }

        private fun obtainPlayer(): AudioPlayer? {
            return AudioPlayer.getInstance()
        }

        fun getDurationSeconds(): Int {
            // Converts the player's millisecond duration to rounded seconds, e.g. 90500 ms gives
            // 90.5 and rounds to 91.
            return Math.round(AudioPlayer.getInstance().getDuration() * 1.0f / 1000)
        }

        fun getCurrentSeconds(): Int {
            var position = 0
            val duration = AudioPlayer.getInstance().getDuration()
            // Clamps the position to the duration before rounding, so a position of 125400 against
            // a duration of 125000 reports 125 seconds, not 125.
            position = if (AudioPlayer.getInstance().getPosition() > duration) duration else AudioPlayer.getInstance().getPosition()
            return Math.round(position * 1.0f / 1000)
        }

        /**
         * Scans the running services for one whose class name equals this service's; a null or
         * empty list gives false.
         */
        fun isServiceRunning(context: Context): Boolean {
            val runningServiceInfos = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Integer.MAX_VALUE)
            if (runningServiceInfos.isNullOrEmpty()) {
                return false
            }
            runningServiceInfos.forEach {
                if (it.service.className == AudioPlayerService::class.java.name) {
                    return true
                }
            }
            return false
        }

        /**
         * The context must not be null. Starts this service only when isServiceRunning says it is
         * absent, and returns the AudioPlayer instance either way; startService returns before the
         * service's onCreate has run.
         */
        fun startAndGetPlayer(context: Context?): AudioPlayer? {
            if (!isServiceRunning(context!!)) {
                context.startService(Intent(context, AudioPlayerService::class.java))
            }
            return obtainPlayer()
        }

        /**
         * 获取下一个播放章节index
         * @param flag  获取前一个最后一个或者获取下一个首个
         * @param mode   播放模式
         * @param canPlayNext 单曲循环时为true则不切换章节
         * @return fail : -1
         */
        fun getNextChapterIndex(flag: AudioPlayer2.Flag, mode: LoopMode, canPlayNext: Boolean): Int {
            // Returns -1 when the list is null, empty, or the current index is already past its
            // end; otherwise the result is always a valid index.
            val chapters: MutableList<AudioBean.ChaptersBean> = getChapters() ?: return -1
            var tempIndex: Int = chapterIndex
            if (chapters.isEmpty() || tempIndex >= chapters.size) {
                return -1
            }
            when (mode) {
                // In single-cycle, PREVIOUS steps back and clamps to 0 instead of wrapping; NEXT
                // moves forward only when canPlayNext is false; AUTONEXT, and NEXT with
                // canPlayNext true, keep the same index so the chapter repeats. With 3 chapters at
                // index 0, PREVIOUS gives -1 and is clamped to 0.
                LoopMode.SINGLE_CYCLE -> if (flag == AudioPlayer2.Flag.PREVIOUS) {
                    --tempIndex
                    if (tempIndex < 0 || tempIndex >= chapters.size) {
                        tempIndex = 0
                    }
                } else if (flag == AudioPlayer2.Flag.NEXT && !canPlayNext) {
                    ++tempIndex
                    if (tempIndex >= chapters.size) {
                        tempIndex = 0
                    }
                }
                // In list-cycle, PREVIOUS at the first chapter stays at 0, while NEXT and AUTONEXT
                // wrap: at index 2 of 3 chapters the step gives 3, which becomes 0.
                LoopMode.LIST_CYCLE -> if (flag == AudioPlayer2.Flag.PREVIOUS) {
                    --tempIndex
                    if (tempIndex < 0 || tempIndex >= chapters.size) {
                        tempIndex = 0
                    }
                } else if (flag == AudioPlayer2.Flag.NEXT || flag == AudioPlayer2.Flag.AUTONEXT) {
                    ++tempIndex
                    if (tempIndex >= chapters.size) {
                        tempIndex = 0
                    }
                }
                // Random mode ignores the flag and may return the current index again; with 4
                // chapters and a random value of 0.73 the result is 2.
                LoopMode.LIST_RANDOM -> tempIndex = if (chapters.size == 1) 0 else (Math.random() * chapters.size).toInt()
            }
            return tempIndex
        }

        /**
         * 播放中则暂停，4.5秒后恢复，并播放解锁提示音
         * @param context
         */
        fun stopAfterDelay(context: Context) {
            // Only a playing state triggers the pause and the delayed resume, which runs on a new
            // Handler 4500 ms later; the sound is played in every case.
            if (getPlayState() == AudioPlayerService.PlayState.PLAY || getPlayState() == AudioPlayerService.PlayState.PLAY) {
                AudioPlayer2.pause(context)
                Handler().postDelayed(Runnable { AudioPlayer2.resume(context) }, 4500)
            }
            SoundPlayer.play(R.raw.buyitunlock)
        }
    }

    /**
     * Pauses on every kind of focus loss while playing or loading. Only a permanent loss sets the
     * focus-paused flag, so a regained focus resumes after a transient loss but not after a
     * permanent one. The toggle command also sets the flag on a user pause, so regaining focus
     * does not undo that pause.
     */
    private inner class FocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (playState == PlayState.PAUSE && !AudioPlayer2.isFocusPaused()) {
                        AudioPlayer2.resume(this@AudioPlayerService)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // Makes the next command other than pause or stop request focus again.
                    needFocus = true
                    if (playState == PlayState.PLAY || playState == PlayState.LOADING) {
                        AudioPlayer2.pause(this@AudioPlayerService)
                    }
                    AudioPlayer2.setFocusPaused(true)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (playState == PlayState.PLAY || playState == PlayState.LOADING) {
                        AudioPlayer2.pause(this@AudioPlayerService)
                    }
                }
            }
        }
    }

    override fun onCreate() {
        // resetPlayer runs first so the player exists and the state is IDLE before anything else
        // touches them.
        resetPlayer()
        acquireWakeLock()
        acquireWifiLock()
        // onStartCommand and stopPlayback dereference audioManager and focusListener, so both must
        // be set here before any command arrives.
        audioPlayer = PlaybackTimer.getInstance()
        audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        focusListener = FocusListener()
        super.onCreate()
        // Hands the service to AudioPlayer2 only after super.onCreate, which supplies the browser
        // roots and chapter callbacks used below.
        AudioPlayer2.attachService(applicationContext, this)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        Log.e("AudioPlayerService", "onLoadChildren--------")
        // detach followed by an immediate sendResult delivers the same root children for every
        // parentId.
        result.detach()
        result.sendResult(AudioPlayer2.getRootChildren())
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        Log.e("AudioPlayerService", "onGetRoot-----------")
        // Every client receives a root; the package name, uid and hints are not checked.
        return MediaBrowserServiceCompat.BrowserRoot(AudioPlayer2.getRootId(), null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            try {
                // A missing extra gives -1, which matches no branch below but still passes the
                // focus check, so focus is requested.
                val commad = intent.getIntExtra("media_commad", -1)

                // 暂停(3)和停止(2)命令不申请焦点
                if (needFocus && 3 != commad && 2 != commad) {
                    var result: Int

                    // API 26 and later use an AudioFocusRequest; older versions use the
                    // stream-based call. Both deliver changes to focusListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 创建一个AudioAttributes对象
                        val playbackAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                        // 创建一个AudioFocusRequest对象
                        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(playbackAttributes)
                                .setOnAudioFocusChangeListener(focusListener)
                                .build()
                        // 向系统申请焦点
                        result = audioManager!!.requestAudioFocus(focusRequest)
                    } else {
                        result = audioManager!!.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN)
                    }
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        needFocus = false
                        Log.e("MyOnAudioFocus", "requestAudioFocus successfully.")
                    } else {
                        Log.e("MyOnAudioFocus", "requestAudioFocus failed.")
                    }
                }
                when (commad) {
                    18 -> { // 刷新通知栏
                        buildNotification(false)
                    }
                    3 -> { // 暂停
                        pausePlayback()
                        buildNotification(false)
                    }
                    1 -> { // 播放当前章节
                        Log.e("play_onItemClick", "begin BEGIN_PRE_URL:")
                        // Passing true also loads the cover image; clearing the focus-paused flag
                        // lets a later focus gain resume this playback.
                        buildNotification(true)
                        AudioPlayer2.setFocusPaused(false)
                        playCurrentChapter()
                    }
                    2 -> { // 停止
                        // The listening report is skipped when chapter_id is 0; stopSelf then
                        // leads to onDestroy, which does the cleanup.
                        if (currentChapter.chapter_id != 0)
                            Analytics.reportPlay(currentChapter.audio_id, currentChapter.chapter_id, currentChapter.totaltime, PlaybackController.getCurrentSeconds())
                        stopSelf()
                    }
                    4 -> { // 继续播放
                        AudioPlayer2.setFocusPaused(false)
                        resumePlayback()
                        buildNotification(true)
                    }
                    5 -> { // seek
                        // Without the extra the seek target is 0.
                        val position = intent.getIntExtra("media_seekto", 0)
                        seekTo(MyApplication.getContext(), position)
                    }
                    14 -> { // 下一首
                        AudioPlayer2.setFocusPaused(false)
                        // The two extras decide whether single-cycle may advance and whether the
                        // step counts as automatic.
                        playNext(intent.getBooleanExtra("media_next_is_single", false), intent.getBooleanExtra("media_is_auto_next", false))
                        buildNotification(false)
                    }
                    21 -> { // 上一首
                        AudioPlayer2.setFocusPaused(false)
                        playPrevious()
                        buildNotification(false)
                    }
                    15 -> { // 播放/暂停切换
                        // Only PAUSE and PLAY are toggled; in IDLE, LOADING or STOP the command
                        // only redraws the notification. A user pause sets the focus-paused flag
                        // so regaining focus does not resume it.
                        if (playState == AudioPlayerService.PlayState.PAUSE) {
                            AudioPlayer2.setFocusPaused(false)
                            resumePlayback()
                        } else if (playState == AudioPlayerService.PlayState.PLAY) {
                            AudioPlayer2.setFocusPaused(true)
                            pausePlayback()
                        }
                        buildNotification(false)
                    }
                }

            } catch (e: Exception) {
                // An exception in any command is printed and swallowed, and the start result below
                // is still returned.
                e.printStackTrace()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // AudioPlayer2 is released before stopPlayback frees the player, locks, timer and
        // foreground state.
        AudioPlayer2.release()
        stopPlayback()
    }

    fun getNotificationViews(): RemoteViews? {
        return notificationViews
    }

    /**
     * The lock is created once and is not reference counted, so repeated acquire calls are undone
     * by a single release.
     */
    private fun acquireWifiLock() {
        if (wifiLock == null) {
            val manager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = manager.createWifiLock("SwiFTP")
            wifiLock!!.setReferenceCounted(false)
        }
        wifiLock!!.acquire()
    }

    private fun releaseWifiLock() {
        // Nulling the field makes the next acquire create a fresh lock.
        if (wifiLock != null && wifiLock!!.isHeld) {
            wifiLock!!.release()
            wifiLock = null
        }
    }

    private fun acquireWakeLock() {
        if (wakeLock == null) {
            val powerManager = MyApplication.getContext().getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    javaClass.name)
            // Acquired only when the lock is first created; a later call with an existing lock
            // does nothing.
            wakeLock?.apply {
                acquire()
                setReferenceCounted(false)
            }
        }
    }

    private fun releaseWakeLock() {
        // As with the Wi-Fi lock, nulling lets acquireWakeLock create and acquire a new one.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
            wakeLock = null
        }
    }

    private fun resetPlayer() {
        PlaybackController.obtainPlayer()
        playState = PlayState.IDLE
        // Inside onCreate the service normally already counts as running, so this mainly returns
        // the player instance.
        PlaybackController.startAndGetPlayer(MyApplication.getContext())
    }

    private fun buildNotification(needChaptersInfo: Boolean) {
        var chaptersIconUrl: String? = ""

        // The RemoteViews and its click intents are built once and then reused. Each button gets
        // its own request code because the three intents differ only in extras, and with a shared
        // code FLAG_UPDATE_CURRENT would merge them into one PendingIntent.
        if (notificationViews == null) {
            val context = this@AudioPlayerService
            notificationViews = RemoteViews(packageName, R.layout.play_notification_layout)
            notificationViews?.apply {
                setOnClickPendingIntent(R.id.play_next_iv,
                        PendingIntent.getService(context, 100, Intent(context, AudioPlayerService::class.java)
                                .putExtra("media_commad", 14),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                setOnClickPendingIntent(R.id.play_btn_iv,
                        PendingIntent.getService(context, 101, Intent(context, AudioPlayerService::class.java)
                                .putExtra("media_commad", 15),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                setOnClickPendingIntent(R.id.play_previous_iv,
                        PendingIntent.getService(context, 102, Intent(context, AudioPlayerService::class.java)
                                .putExtra("media_commad", 21),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                // Tapping the body of the notification opens the home screen with a marker extra
                // instead of sending a command.
                setOnClickPendingIntent(R.id.notifycation_layout,
                        PendingIntent.getActivity(context, 0, Intent(context, NewHomeActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("from", "jump_form_notification"),
                                PendingIntent.FLAG_UPDATE_CURRENT))
            }

        }
        if (needChaptersInfo) {
            // The original icon plus the size suffix is preferred; a null or blank original falls
            // back to audio_icon.
            if (currentAudio.audio_icon_original.isNullOrBlank()) {
                chaptersIconUrl = currentAudio.audio_icon
            } else {
                chaptersIconUrl = currentAudio.audio_icon_original + ImageDefaults.getIconSuffix()
            }
            ImageLoader.getInstance().load(this@AudioPlayerService, chaptersIconUrl,
                    R.drawable.ic_default_notification,
                    object : ImageLoader.Callback {
                        override fun onFailed() {
                            // The views exist here because they are created above before the load
                            // starts; the callback reposts the notification once the image is set.
                            val views = getNotificationViews()!!
                            views.setImageViewResource(R.id.audio_icon, R.drawable.ic_default_notification)
                            showForegroundNotification()
                        }

                        override fun onLoaded(newbitmap: Bitmap) {
                            val views = getNotificationViews()!!
                            views.setImageViewBitmap(R.id.audio_icon, newbitmap)
                            showForegroundNotification()
                        }
                    }, 6)
        }
        // The notification is posted at once with the current text and icon, and posted again when
        // the cover load finishes.
        updateNotificationViews()
        showForegroundNotification()
    }

    private fun showForegroundNotification() {
        if (notificationManager == null) {
            notificationManager = MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // Creating a channel with an existing id again leaves it in place, so running this on
        // every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel("seldatra", "口袋故事", NotificationManager.IMPORTANCE_LOW)
            chan.description = "no sound"
            chan.setSound(null, null)
            chan.enableLights(false)
            chan.enableVibration(false)
            notificationManager!!.createNotificationChannel(chan)
        }
        // The Notification is built once around notificationViews; later calls repost the same
        // object after the views have been changed.
        if (notification == null) {
            notification = NotificationCompat.Builder(MyApplication.getContext(), "seldatra")
                    .setSmallIcon(R.drawable.ic_push_small)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentText("口袋故事")
                    .setContent(notificationViews)
                    .setSound(null)
                    .setContentText("口袋故事").build()
        }
        notification!!.flags = Notification.FLAG_ONGOING_EVENT
        // chapterName is refreshed by updateNotificationViews, which buildNotification runs first;
        // an empty name keeps the previous ticker.
        if (chapterName == null || chapterName!!.isEmpty()) {

        } else {
            notification!!.tickerText = chapterName
        }
        // The foreground id depends on AppConfig and must not change between calls, so that each
        // update replaces the same notification.
        if (AppConfig.useFixedNotificationId) {
            startForeground(1, notification)
        } else {
            startForeground(R.string.app_name, notification)
        }
    }

    /**
     * 更新通知栏进度
     */
    private fun updateNotificationViews() {
        // Does nothing until buildNotification has created the views. Null or empty names leave
        // the earlier text unchanged.
        if (notificationViews != null) {
            chapterName = currentChapter.chapter_name
            audioName = currentAudio.audio_name

            if (playState == AudioPlayerService.PlayState.PLAY) {
                notificationViews?.setImageViewResource(R.id.play_btn_iv, R.drawable.notification_playing)
            } else {
                notificationViews?.setImageViewResource(R.id.play_btn_iv, R.drawable.notification_pause)
            }

            if (chapterName == null || chapterName!!.isEmpty()) {

            } else {
                notificationViews?.setTextViewText(R.id.playing_chapter_name, chapterName)
            }
            if (audioName == null || audioName!!.isEmpty()) {

            } else {
                notificationViews?.setTextViewText(R.id.notification_playing_audio_name, audioName)
            }

            // While idle or loading the player's duration is not used; both times show "00:00" on
            // an empty bar.
            if (playState == AudioPlayerService.PlayState.IDLE || playState == AudioPlayerService.PlayState.LOADING) {
                notificationViews?.setTextViewText(R.id.play_current_time, "00:00")
                notificationViews?.setTextViewText(R.id.play_total_time, "00:00")
                notificationViews?.setProgressBar(R.id.playing_progress_sb, 100, 0, false)
            } else {
                val duration = AudioPlayer.getInstance().getDuration()
                // A duration outside 1..99999999 is treated as unknown and shown the same way as
                // idle.
                if (1 > duration || 99999999 < duration) {
                    notificationViews?.setTextViewText(R.id.play_current_time, "00:00")
                    notificationViews?.setTextViewText(R.id.play_total_time, "00:00")
                    notificationViews?.setProgressBar(R.id.playing_progress_sb, 100, 0, false)
                } else {
                    val currentPosition = AudioPlayer.getInstance().getPosition()
                    notificationViews?.setTextViewText(R.id.play_current_time, TimeFormatter.format(PlaybackController.getCurrentSeconds()))
                    notificationViews?.setTextViewText(R.id.play_total_time, TimeFormatter.format(PlaybackController.getDurationSeconds()))
                    // The bar works in raw milliseconds while the text uses rounded seconds; a
                    // duration of 180000 and a position of 45000 give a bar at a quarter and times
                    // formatted from 45 and 180.
                    notificationViews?.setProgressBar(R.id.playing_progress_sb, duration, currentPosition, false)
                }
            }
        }
    }

    private fun seekTo(context: Context, position: Int) {
        // A duration of 0 means nothing is loaded, so the seek is dropped.
        if (AudioPlayer.getInstance().getDuration() == 0) {
            return
        }
        // A target within 1500 of the end skips to the next chapter as an automatic step; with a
        // duration of 200000, seeking to 199000 gives 200500, which is over the end, so
        // playNext(true, true) runs.
        if (position + 1500 > AudioPlayer.getInstance().getDuration() && AudioPlayer.getInstance().getDuration() != 0) {
            // 接近结尾时直接自动播放下一首
            playNext(true, true)
        } else if (1 <= seekTarget && position - 1 >= seekTarget) {
            // 超过seek目标点时广播当前进度
            val intent = Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND")
            // When a seek target of at least 1 is set and the position is past it, no seek
            // happens; the current duration and playPosition are broadcast instead. seekTarget is
            // reset to 0 in playCurrentChapter's onReady.
            intent.putExtra("media_commad", 12)
            intent.putExtra("media_progress_duration", AudioPlayer.getInstance().getDuration())
            intent.putExtra("media_progress_postion", playPosition)
            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent)
        } else {
            // playPosition is updated before the player seeks, so resumePlayback does not treat
            // the chapter as unstarted.
            playPosition = position
            PlaybackController.obtainPlayer()!!.seekTo(position)
        }
    }

    /**
     * 播放当前章节
     */
    private fun playCurrentChapter() {
        // The chapter at chapterIndex is passed to AudioPlayer2.play, which answers through
        // onReady or onResult.
        val chapter: AudioBean.ChaptersBean = chapters?.get(chapterIndex) ?: AudioBean.ChaptersBean()
        AudioPlayer2.play(this@AudioPlayerService, chapter, object : PlaybackCallback {
            override fun onReady() {
                // onReady reads the chapter again from the controller, stores it as the current
                // chapter, and resets id, position, buffering and seek target before starting.
                val current: AudioBean.ChaptersBean? = PlaybackController.getChapters()?.get(PlaybackController.getChapterIndex())
                PlaybackController.setCurrentChapter(current!!)
                val playUrl_l: String = PlaybackController.getCurrentChapter().play_url
                val playId_l: Int = PlaybackController.getCurrentChapter().chapter_id
                PlaybackController.setPlayId(playId_l)
                Log.i("audioplayservice", "realBeginPlay playId:" + PlaybackController.getPlayId())
                PlaybackController.setPlayPosition(0)
                PlaybackController.setBufferedTime(0)
                PlaybackController.setSeekTarget(0)
                // LOADING is published before the URL is handed to the player; PLAY is set
                // elsewhere.
                PlaybackController.setPlayState(PlayState.LOADING)
                EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.LOADING))
                // startAndGetPlayer starts the service again if it is not running.
                PlaybackController.startAndGetPlayer(MyApplication.getContext())!!.play(playUrl_l)
                EventBus.getDefault().post(PlayStartedEvent())
            }

            override fun onResult(result: Boolean) {
                // On true, playback is stopped, the pause-and-tone routine runs, and MineActivity
                // opens with a type chosen by login state; false leaves everything as it is.
                if (result) {
                    PlaybackController.setPlayState(PlayState.STOP)
                    PlaybackController.startAndGetPlayer(MyApplication.getContext())!!.stop()
                    PlaybackController.stopAfterDelay(this@AudioPlayerService)

                    if (AppSettings.PrefsHelper.isLoggedIn()) {
                        MineActivity.launcher.startWithType1(this@AudioPlayerService, "playAudio", "playcontrol_play")
                    } else {
                        MineActivity.launcher.startWithType2(this@AudioPlayerService, "login", "playcontrol_play")
                    }
                    EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.IDLE))
                }
            }
        })
    }

    fun stopPlayback() {
        // Focus is given up through the listener-based call whatever the API level.
        audioManager?.abandonAudioFocus(focusListener)
        playPosition = 0
        val player: AudioPlayer? = PlaybackController.obtainPlayer()
        player?.run {
            // stop is called only on a prepared player, but release runs in both cases.
            if (isPrepared()) {
                stop()
            }
            release()
        }
        SoundPlayer.release()
        handler.removeCallbacksAndMessages(null)
        releaseWakeLock()
        releaseWifiLock()
        // Zeroing playId and setting IDLE last leaves state that a later resume treats as
        // unstarted.
        playId = 0
        Log.e("player", "stop playId:" + playId)
        audioPlayer?.stop()
        stopForeground(true)
        playState = PlayState.IDLE
    }

    /**
     * 切换前一首播放
     */
    private fun playPrevious() {
        // canPlayNext false only matters for NEXT, so previous behaves the same in every mode; -1
        // leaves playback unchanged.
        val tempIndex = PlaybackController.getNextChapterIndex(AudioPlayer2.Flag.PREVIOUS, loopMode, false)
        if (tempIndex < 0) {
            return
        }
        switchChapter(tempIndex, AudioPlayer2.Flag.PREVIOUS)
    }

    /**
     * 切换下一首播放
     *
     * @param isNextSingle true : 单曲自动下一首
     * @param isAutoNext   true : 自动播放到下一首
     */
    private fun playNext(isNextSingle: Boolean, isAutoNext: Boolean) {
        // The timer is reset before the index check, so it is reset even when no chapter can be
        // chosen.
        if (isAutoNext) {
            val tempIndex = PlaybackController.getNextChapterIndex(AudioPlayer2.Flag.AUTONEXT, loopMode, isNextSingle)
            audioPlayer?.reset()
            if (tempIndex < 0) {
                return
            }
            switchChapter(tempIndex, AudioPlayer2.Flag.AUTONEXT)
        } else {
            val tempIndex = PlaybackController.getNextChapterIndex(AudioPlayer2.Flag.NEXT, loopMode, isNextSingle)
            audioPlayer?.reset()
            if (tempIndex < 0) {
                return
            }
            switchChapter(tempIndex, AudioPlayer2.Flag.NEXT)
        }
    }

    /**
     * 切换章节
     */
    private fun switchChapter(chapterIndex: Int, flag: AudioPlayer2.Flag) {
        // Listening time for the outgoing chapter is reported first; the three branches send the
        // same report.
        when (flag) {
            AudioPlayer2.Flag.NEXT -> {
                Analytics.reportPlay(currentChapter.audio_id, currentChapter.chapter_id, currentChapter.totaltime, PlaybackController.getCurrentSeconds())
            }
            AudioPlayer2.Flag.PREVIOUS -> {
                Analytics.reportPlay(currentChapter.audio_id, currentChapter.chapter_id, currentChapter.totaltime, PlaybackController.getCurrentSeconds())
            }
            AudioPlayer2.Flag.AUTONEXT -> {
                Analytics.reportPlay(currentChapter.audio_id, currentChapter.chapter_id, currentChapter.totaltime, PlaybackController.getCurrentSeconds())
            }
        }
        // lastIndex is kept so the index can be put back if AudioPlayer2 answers with onResult.
        var chapter: AudioBean.ChaptersBean = chapters?.get(chapterIndex) ?: AudioBean.ChaptersBean()
        val lastIndex = PlaybackController.getChapterIndex()
        AudioPlayer2.play(this@AudioPlayerService, chapter, object : PlaybackCallback {
            override fun onReady() {
                // onReady commits the new index before playCurrentChapter, which reads
                // chapterIndex and goes through AudioPlayer2.play again for that chapter; the
                // report after it is tagged by how the switch was triggered.
                PlaybackController.setChapterIndex(chapterIndex)
                playCurrentChapter() //播放当前章节
                when (flag) {
                    AudioPlayer2.Flag.NEXT -> {
                        Analytics.reportPlay(PlaybackController.getCurrentChapter().audio_id, PlaybackController.getCurrentChapter().chapter_id, PlaybackController.getCurrentChapter().totaltime, "playcontrol_next")
                    }
                    AudioPlayer2.Flag.PREVIOUS -> {
                        Analytics.reportPlay(PlaybackController.getCurrentChapter().audio_id, PlaybackController.getCurrentChapter().chapter_id, PlaybackController.getCurrentChapter().totaltime, "playcontrol_previous")
                    }
                    AudioPlayer2.Flag.AUTONEXT -> {
                        Analytics.reportPlay(PlaybackController.getCurrentChapter().audio_id, PlaybackController.getCurrentChapter().chapter_id, PlaybackController.getCurrentChapter().totaltime, "auto_next")
                    }
                }
            }

            override fun onResult(result: Boolean) {
                // The saved index is always restored. When result is true, playback pauses, PAUSE
                // is published, the pause-and-tone routine runs, and MineActivity opens with a tag
                // naming the trigger.
                PlaybackController.setChapterIndex(lastIndex)
                if (result) {
                    PlaybackController.setPlayState(PlayState.PAUSE)
                    PlaybackController.startAndGetPlayer(MyApplication.getContext())!!.pause()
                    EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.PAUSE))
                    var param: String = ""
                    when (flag) {
                        AudioPlayer2.Flag.NEXT -> param = "playcontrol_next"
                        AudioPlayer2.Flag.PREVIOUS -> param = "playcontrol_previous"
                        AudioPlayer2.Flag.AUTONEXT -> param = "auto_next"
                    }
                    PlaybackController.stopAfterDelay(this@AudioPlayerService)
                    if (AppSettings.PrefsHelper.isLoggedIn()) {
                        MineActivity.launcher.startWithType1(this@AudioPlayerService, "playAudio", param)
                    } else {
                        MineActivity.launcher.startWithType2(this@AudioPlayerService, "login", param)
                    }
                }
            }
        })
    }

    private fun pausePlayback() {
        // The state is set before the player is asked to pause, so the toggle and focus logic see
        // PAUSE at once.
        playState = PlayState.PAUSE
        PlaybackController.obtainPlayer()?.pause()
    }

    private fun resumePlayback() {
        PlaybackController.obtainPlayer()?.run {
            // A playPosition of 0 restarts the chapter through playCurrentChapter instead of
            // resuming; the early return skips the PLAY state and event, since that path sets
            // LOADING itself.
            if (playPosition == 0) {
                playCurrentChapter()
                return
            }
            resume()
            // If the player is still not prepared after resume, the chapter is started again from
            // the beginning.
            if (!isPrepared()) {
                playCurrentChapter()
                return
            }
        }
        playState = PlayState.PLAY
        EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.PLAY))
    }
}
