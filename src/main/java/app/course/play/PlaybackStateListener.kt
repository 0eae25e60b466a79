/*
 * Turns video view state changes into progress saving, analytics and auto-advance, working
 * entirely through the shared state in VideoPlayerManager. On error, aborted start and pause it
 * stops the record saver and reports a stop. On completion it does the same, then asks the
 * playlist's mode for the next index and plays that item from the start. On playing it restarts
 * periodic saving with an immediate save, caches the duration and sends two statistics events
 * built from the current position and the split media id.
 */
package app.course.play

import android.os.Message
import android.util.Log
import app.AppInfo
import com.seldatra.android.course.repo.CourseRepo
import app.stat.event.EventBuilder
import com.seldatra.android.vplayer.player.VideoView
import xyz.doikki.videoplayer.player.BaseVideoView
import app.ui.toast.ToastUtils
import app.util.MediaUtils

/**
 * 播放状态监听器：监听播放状态变化，自动切换到下一个、记录播放进度
 */
class PlaybackStateListener : VideoView.SimpleOnStateChangeListener() {
    override fun onPlayStateChanged(playbackState: Int) {
        when (playbackState) {
            BaseVideoView.STATE_ERROR -> {
                // 播放错误停止上报
                VideoPlayerManager.recordSaver?.stop()
                reportStop()
            }
            BaseVideoView.STATE_START_ABORT -> {
                // 停止上报
                VideoPlayerManager.recordSaver?.stop()
                reportStop()
            }

            BaseVideoView.STATE_PLAYBACK_COMPLETED -> {
                // 开始自动化播放逻辑（播放完毕停止上报）
                VideoPlayerManager.recordSaver?.stop()
                reportStop()
                CourseRepo.logEvent("playend")
                with(VideoPlayerManager.playList) {
                    // The playlist's mode chooses the next index from the item count and the
                    // current index; when get yields no item or an item without an id, only a
                    // toast is shown and nothing new starts.
                    val nextIndex = mode.getNextIndex(items.size, index)
                    val nextVideoMediaId = get(nextIndex)?.id
                    if (nextVideoMediaId != null) {
                        // Set before playMedia so the started and media_play events sent on the
                        // next STATE_PLAYING report this value as refer.
                        playerId = "auto_next"
                        // Position 0 starts the next item from the beginning; since its id differs
                        // from the current one, playMedia routes it through checkAuth.
                        VideoPlayerManager.playMedia(nextVideoMediaId, 0)
                    } else {
                        ToastUtils.show("资源id为空")
                    }
                }
                // Cleared after completion handling; LastRecordSaver uses lastDurationMs as the
                // saved position only while the state is STATE_PLAYBACK_COMPLETED.
                VideoPlayerManager.lastDurationMs = 0L
            }

            BaseVideoView.STATE_PAUSED -> {
                // 暂停停止上报
                VideoPlayerManager.recordSaver?.stop()
                CourseRepo.logEvent("click")
                reportStop()
            }

            BaseVideoView.STATE_PLAYING -> {
                // 播放开始上报（开始记录保存播放时间）
                VideoPlayerManager.recordSaver?.let {
                    Log.d("PLAY", "SavingLastRecord, START")
                    // Removing pending messages with the save id before posting a new one with
                    // zero delay leaves a single save queued, so repeated play and resume do not
                    // stack save cycles.
                    it.removeMessages(it.saveMessageId)
                    val message = Message.obtain()
                    message.what = it.saveMessageId
                    it.sendMessageDelayed(message, 0L)
                }

                CourseRepo.logEvent("click")
                // Cached here so that a save made after completion can record the full length
                // instead of the position the view then reports.
                VideoPlayerManager.lastDurationMs = VideoPlayerManager.getDuration()

                // 播放开始统计
                val atTimeSec =
                    VideoPlayerManager.getCurrentPosition() / 1000
                val totalTimeSec =
                    VideoPlayerManager.getDuration() / 1000
                // With no current item both ids become empty strings; otherwise the first part of
                // the split media id is the video id and the second the chapter id.
                val (videoId, chapterId) = VideoPlayerManager.getCurrentItem()?.let {
                    MediaUtils.splitMediaId(it)
                } ?: run { Pair("", "") }

                EventBuilder(
                    AppInfo.getApplication(),
                    "audio_playcontrol",
                    "1",
                    null
                ).apply {
                    put("obj_type", "video")
                    putLong("total_time", totalTimeSec)
                    put("event_type", "started")
                    putLong("at_time", atTimeSec)
                    put("video_id", videoId)
                    put("chapter_id", chapterId)
                    // chapter_sec carries the same whole-second duration as total_time.
                    putLong("chapter_sec", totalTimeSec)
                    put("refer", playerId)
                }.send()

                // 媒体播放统计
                val clickAtTimeSec =
                    VideoPlayerManager.getCurrentPosition() / 1000
                val clickTotalTimeSec =
                    VideoPlayerManager.getDuration() / 1000
                val (clickVideoId, clickChapterId) = VideoPlayerManager.getCurrentItem()?.let {
                    MediaUtils.splitMediaId(it)
                } ?: run { Pair("", "") }

                EventBuilder(
                    AppInfo.getApplication(),
                    "media_play",
                    "1",
                    null
                ).apply {
                    putLong("total_time", clickTotalTimeSec)
                    put("obj_type", "video")
                    put("video_id", clickVideoId)
                    put("chapter_id", clickChapterId)
                    put("refer", playerId)
                }.send()
            }
        }
    }

    /**
     * Player-level state changes such as screen mode are ignored; only playback states matter
     * here.
     */
    override fun onPlayerStateChanged(i: Int) {
    }
}
