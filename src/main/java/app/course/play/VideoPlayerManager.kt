/*
 * Singleton holding the course player's shared state (playlist, chapter list, record services,
 * listeners) and driving the video view registered as CourseVideoView. Requests flow from
 * playMedia into checkAuth, which awaits the playlist on the IO dispatcher and then resets the
 * view, sets the URL, seeks, starts and marks the item current; when access is denied it pauses
 * and either triggers a treat offer or logs out. LastRecordSaver writes positions through
 * savePlayRecord, which getLastPlayItem reads back from createdAt. videoViewManager must be
 * assigned before any method reaches the view.
 */
package app.course.play

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import app.course.player.PlayStateSyncListener
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.treat.TreatManager
import com.seldatra.android.course.ui.dialog.VideoPauseDialog
import com.seldatra.android.vplayer.exo.ExoMediaPlayer
import app.video.media.VideoMedia
import com.seldatra.android.vplayer.player.VideoView
import com.seldatra.android.vplayer.player.VideoViewManager
import xyz.doikki.videoplayer.player.BaseVideoView
import app.video.playlist.MediaPlaylist
import app.video.playlist.mode.LoopMode
import app.cache.CacheRecord
import app.common.AppConstants
import app.settings.SettingsAccessor
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.IVideoPlayRecordService
import app.util.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

object VideoPlayerManager {
    /**
     * Being lateinit, any call that reaches getVideoView before this is assigned throws instead of
     * returning null.
     */
    lateinit var videoViewManager: VideoViewManager
    lateinit var playList: MediaPlaylist<VideoMedia>
    /**
     * Resolved once when the object initialises; when null, getLastPlayItem returns null and
     * savePlayRecord does nothing.
     */
    var recordService: IVideoPlayRecordService? =
        ARouter.getInstance().navigation(IVideoPlayRecordService::class.java)
    var appService: IAppService? = ARouter.getInstance().navigation(IAppService::class.java)

    /**
     * Chapters are matched in findPlayingItem by comparing their title with the first part of the
     * current media id.
     */
    var items: MutableList<ChapterInfo> = mutableListOf()

    /**
     * Set to the duration on STATE_PLAYING and reset to 0 after completion.
     */
    var lastDurationMs: Long = 0L

    /**
     * When true and a non-zero goods id is configured, denied access shows a treat offer instead
     * of logging out.
     */
    var treatEnabled: Boolean = false

    var playCount: Int = 0

    // 上一次播放的位置(毫秒)
    val lastPositions: MutableMap<String, Long> = mutableMapOf()

    var statsReporter: PlayStateSyncListener? = null

    // 播放记录保存器
    var recordSaver: LastRecordSaver? = null

    // 暂停弹窗监听
    var pauseDialogListener: VideoPauseDialog.PurchaseListener? = null

    // 当前播放章节变化的监听器
    val listeners = CopyOnWriteArrayList<PlayItemChangeListener>()

    /** This manager, for callers that reach it as an instance. */
    val instance: VideoPlayerManager
        get() = this

    init {
        // playList is assigned during initialisation, so unlike videoViewManager it is never
        // uninitialised; the mode check runs while holding the list's lock.
        val list = ContentNonEmptyChecker()
        // 播放模式类型不是 12 时切换为 LoopMode
        synchronized(list) {
            if (12 != list.mode.type()) {
                list.mode = LoopMode()
            }
        }
        playList = list
    }

    /**
     * 添加视频监听器
     */
    fun addVideoListener(listener: VideoView.SimpleOnStateChangeListener) {
        // The view's listener list is created on first use; with no registered view the listener
        // is dropped silently.
        val videoView = getVideoView()
        if (videoView != null) {
            if (videoView.mVideoListener == null) {
                videoView.mVideoListener = ArrayList()
            }
            videoView.mVideoListener?.add(listener)
        }
    }

    /**
     * 移除视频监听器
     */
    fun removeVideoListener(listener: VideoView.SimpleOnStateChangeListener) {
        getVideoView()?.mVideoListener?.remove(listener)
    }

    /**
     * 检查权限并播放
     */
    fun checkAuth(mediaId: String, positionMs: Long) {
        // The wait happens on the IO dispatcher while every view call runs on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            val hasAuth = withContext(Dispatchers.IO) {
                playList.awaitReady(mediaId)
            }
            if (hasAuth) {
                val item = playList.findById(mediaId)
                if (item != null) {
                    // Reset precedes setUrl so the old source is released; the item becomes
                    // current only after start has been requested.
                    getVideoView()?.reset()
                    getVideoView()?.setUrl(item.url)
                    seekAndStart(positionMs)
                    playList.setCurrentById(item.id)
                    CourseRepo.logEvent("click")
                    // Listeners are notified only when a chapter title matches the media id.
                    findPlayingItem()?.let { notifyListeners(it) }
                }
            } else {
                // 无权限：暂停并显示购买对话框
                if (isPlaying()) {
                    TreatManager.needCheck = false
                    getVideoView()?.pause()
                }
                pauseDialogListener?.onPurchase()

                // The offer needs treatEnabled plus a non-null, non-zero goods id; any other
                // combination logs the user out.
                val goodsId = AppConstants.treatLotteryId
                if (treatEnabled && goodsId != null && goodsId != 0) {
                    TreatManager.treatShown = false
                    TreatManager.triggerLiveData.postValue(Pair(goodsId, mediaId))
                } else {
                    appService?.logout()
                }
            }
        }
    }

    /**
     * 获取当前播放的媒体资源
     */
    fun getCurrentItem(): VideoMedia? = playList.current

    /**
     * 获取当前播放的媒体 ID
     */
    fun getCurrentMediaId(): String? {
        return getCurrentItem()?.let { MediaUtils.splitMediaId(it).first }
    }

    /**
     * 获取当前播放媒体的第二个标识（统计中作为 chapter_id 上报）
     */
    fun getCurrentUrl(): String? {
        return getCurrentItem()?.let { MediaUtils.splitMediaId(it).second }
    }

    /**
     * 根据当前播放的媒体 ID 找到对应的 ChapterInfo
     */
    fun findPlayingItem(): ChapterInfo? {
        val current = playList.current ?: return null
        val mediaId = MediaUtils.splitMediaId(current).first
        // An empty media id returns null so that it cannot match a chapter whose title is empty.
        if (mediaId.isEmpty()) return null
        return items.firstOrNull { it.title == mediaId }
    }

    /**
     * 获取当前播放的位置（毫秒）
     */
    fun getCurrentPosition(): Long = getVideoView()?.currentPosition ?: 0L

    /**
     * 通知所有注册的监听器
     */
    fun notifyListeners(item: ChapterInfo) {
        listeners.forEach { it.onPlayItemChanged(item) }
    }

    /**
     * 播放
     */
    fun playMedia(mediaId: String, position: Long) {
        // Selecting the current item toggles it: playing pauses, paused resumes, and any other
        // state goes through checkAuth to start again at position; a different id always goes
        // through checkAuth.
        val current = playList.get(playList.index)
        val isSameItem = current != null && mediaId == current.id
        if (isSameItem) {
            if (isPlaying()) {
                pausePlayback()
            } else if (getPlayState() == BaseVideoView.STATE_PAUSED) {
                // 4: 已暂停
                resumePlayback()
            } else {
                checkAuth(mediaId, position)
            }
            return
        }
        if (!isSameItem || position > 0) {
            checkAuth(mediaId, position)
        }
    }

    /**
     * 播放指定的媒体资源
     */
    fun startPlayMedia(videoMedia: VideoMedia?) {
        if (videoMedia != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val videoProgressItem = withContext(Dispatchers.IO) {
                    getLastPlayItem(MediaUtils.splitMediaId(videoMedia).first)
                }
                getVideoView()?.reset()
                getVideoView()?.setUrl(videoMedia.url)
                val position = videoProgressItem?.createdAt ?: 0L
                seekAndStart(position)
                playList.setCurrentById(videoMedia.id)
                CourseRepo.logEvent("click")
            }
        }
    }

    /**
     * 播放课程的某一章节, from its saved position
     */
    suspend fun playChapter(videoId: String, chapterId: String, mediaId: String) {
        PlayCoroutine.run(videoId, chapterId, mediaId)
    }

    /**
     * 播放课程最后播放的章节 (or the current item when none was saved)
     */
    suspend fun playLastRecord(videoId: String?) {
        PlayLastRecordCoroutine.run(videoId.orEmpty())
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        getVideoView()?.pause()
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        val videoView = getVideoView() ?: return
        // Resumes only when the view is prepared and the player bridge is not busy; otherwise the
        // call does nothing.
        if (videoView.isPrepared) {
            if (!videoView.playerBridge.isPlayerBusy) {
                // Resuming sets playWhenReady on the Exo player directly instead of calling start,
                // then sets the play state, calls onResume and keeps the screen on.
                val player = (videoView.playerBridge as ExoMediaPlayer).player
                player?.playWhenReady = true
                // 3: 播放中
                videoView.setPlayState(BaseVideoView.STATE_PLAYING)
                videoView.stateCallback?.onResume()
                videoView.keepScreenView.keepScreenOn = true
            }
        }
    }

    /**
     * 判断 mediaId 是否与当前一致
     */
    fun isCurrentMedia(mediaId: String): Boolean {
        return mediaId == getCurrentMediaId()
    }

    /**
     * 判断 mediaId 和 url 是否与当前一致
     */
    fun isCurrentVideo(mediaId: String, url: String?): Boolean {
        // Both the media id and the second id part must match the current item.
        return isCurrentMedia(mediaId) && url == getCurrentUrl()
    }

    /**
     * 获取视频总时长
     */
    fun getDuration(): Long = getVideoView()?.duration ?: 0L

    /**
     * 获取当前播放状态
     */
    fun getPlayState(): Int = getVideoView()?.currentPlayState ?: 0

    /**
     * 判定是否正在播放
     */
    fun isPlaying(): Boolean = getVideoView()?.isPlaying ?: false

    /**
     * 获取视频 View
     */
    fun getVideoView(): VideoView<*>? = videoViewManager.videoViews["CourseVideoView"]

    /**
     * seek 到指定位置并开始播放
     */
    fun seekAndStart(position: Long) {
        // Zero or negative positions start from 0; seekPosition is set before start so that
        // playback begins there.
        val startPosition = if (position > 0) position.toInt() else 0
        val videoView = getVideoView()
        if (videoView != null) {
            videoView.seekPosition = startPosition
            videoView.start()
        }
    }

    /**
     * 获取最后播放的记录
     */
    suspend fun getLastPlayItem(id: String?): CacheRecord? {
        // No record service yields null; the user id falls back to "0" and a null id to an empty
        // string.
        val service = recordService ?: return null
        val userId = SettingsAccessor.provider?.getUserId() ?: "0"
        return service.getVideoRecord(userId, id ?: "")
    }

    /**
     * 保存播放记录: the position is kept as the record's createdAt, which getLastPlayItem reads back.
     */
    suspend fun savePlayRecord(videoId: String, chapterId: String, position: Long) {
        val service = recordService ?: return
        // The record stores the user id as key, the video id as value, the chapter id as extra,
        // the position in ms as createdAt and the wall-clock time as updatedAt.
        val record = CacheRecord()
        record.key = SettingsAccessor.provider?.getUserId() ?: "0"
        record.value = videoId
        record.extra = chapterId
        record.createdAt = position
        record.updatedAt = System.currentTimeMillis()
        service.saveVideoRecord(record)
    }

    // 最后播放记录保存器
    class LastRecordSaver : SaveRecordHandler() {
        /**
         * Picks lastDurationMs after completion and the live position otherwise, e.g. a finished
         * 300000 ms video is saved at 300000; it saves only when both id parts are non-empty.
         */
        override fun saveRecord() {
            Log.d("PLAY", "SavingLastRecord, SAVE")
            // With no current item nothing is saved and lastPositions is left unchanged.
            val item = playList.current ?: return
            val mediaId = item.id
            // 如果是播放完成，就记录当前播放总时长
            val position = if (getPlayState() == BaseVideoView.STATE_PLAYBACK_COMPLETED) {
                lastDurationMs
            } else {
                getCurrentPosition()
            }
            playList.findById(item.id)?.let { videoMedia ->
                val videoMediaId = MediaUtils.splitMediaId(videoMedia).first
                val videoUrl = MediaUtils.splitMediaId(videoMedia).second
                if (videoMediaId.length > 0 && videoUrl.length > 0) {
                    // The write is launched on the IO dispatcher without waiting, so saveRecord
                    // returns before the record is stored.
                    CoroutineScope(Dispatchers.IO).launch {
                        savePlayRecord(videoMediaId, videoUrl, position)
                    }
                }
            }
            // Unlike the saved record, this entry always uses the live position, even after
            // completion.
            val currentPosition = getCurrentPosition()
            // Clearing first leaves lastPositions with exactly one entry, keyed by the full item
            // id of the current item.
            lastPositions.clear()
            lastPositions[mediaId] = currentPosition
        }
    }
}
