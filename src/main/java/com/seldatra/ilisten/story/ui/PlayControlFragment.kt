/*
 * Drives the playback control panel: it wires the play, previous, next, clock and mode buttons and
 * an AudioSeekBar to PlayerManager, and shares state with other screens through an activity-scoped
 * PlayingVM. The seek bar pulls position, buffered position and duration from this fragment as its
 * progress source, and reports changes back through the listener callbacks. A drag runs in order:
 * onStartTrackingTouch halts automatic updates, records the start progress and shows a time popup;
 * onProgressChanged refreshes labels and the popup; onStopTrackingTouch seeks, updates the view
 * model, dismisses the popup and sends an analytics event.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.seldatra.android.player.ui.AudioSeekBar
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.viewmodel.PlayingVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.stat.event.EventReporter
import app.player.playback.PlaybackStats
import app.player.playback.PlayerManager
import app.story.callback.ClockTipObserver
import app.story.callback.PlayModeObserver
import app.story.callback.PlayStateObserver
import app.story.ui.dialog.TimePopupWindow
import app.AppInfo
import app.common.util.DensityUtil
import com.seldatra.ilisten.base.utils.ActivityUtils.formatTime
import app.stat.event.EventBuilder
import app.player.SeekToEndAction

/**
 * 播放控制面板
 */
class PlayControlFragment :
    Fragment(R.layout.story_fragment_play_control),
    View.OnClickListener,
    AudioSeekBar.ProgressListener, AudioSeekBar.ProgressSource {
    /**
     * 最近播放时间, 这里记录进度条开始滑动的时间
     */
    private var dragStartMillis: Long = 0

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share one
     * instance; it is assigned in onActivityCreated, and touching it earlier throws.
     */
    lateinit var viewModel: PlayingVM
    /**
     * Created lazily when a drag starts while resumed, and set back to null when the drag ends or
     * the view is destroyed, so each drag gets a fresh popup.
     */
    private var timeTipPopup: TimePopupWindow? = null

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    var isDragging = false

    override val position: Long get() {
        return PlayerManager.position
    }

    override val bufferedPosition: Long get() {
        // Buffered position is 0 whenever the controller is not connected or has no playback
        // state.
        val playerControl = PlayerManager.playerControl
        return if (!playerControl.isConnected) 0 else playerControl.mediaController?.playbackState?.bufferedPosition ?: 0
    }

    override val duration: Long get() {
        // Duration comes from the playlist's last media, falling back to 0 when there is none.
        return PlayerManager.playerControl.playList.getLastMedia()?.duration ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 操作事件
        requireView().apply {
            findViewById<AppCompatImageView>(R.id.sty_ctr_play).setOnClickListener(this@PlayControlFragment)
            findViewById<AppCompatImageView>(R.id.sty_ctr_previous).setOnClickListener(this@PlayControlFragment)
            findViewById<AppCompatImageView>(R.id.sty_ctr_next).setOnClickListener(this@PlayControlFragment)
            findViewById<AppCompatImageView>(R.id.sty_ctr_clock).setOnClickListener(this@PlayControlFragment)
            findViewById<AppCompatImageView>(R.id.sty_ctr_play_mode).setOnClickListener(this@PlayControlFragment)

            // The fragment is both listener and progress source, so the bar reads position,
            // bufferedPosition and duration from the properties above.
            findViewById<AudioSeekBar>(R.id.sty_ctr_progress).apply {
                setSeekBarChangedListener(this@PlayControlFragment)
                setAudioProgressHandler(this@PlayControlFragment)
            }
        }

        // observe data
        viewModel = ViewModelProvider(requireActivity()).get(
            PlayingVM::class.java
        )
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added on the next view creation.
        viewModel.apply {
            playProgress.observe(viewLifecycleOwner, PlayStateObserver(this@PlayControlFragment))

            playModeState.observe(viewLifecycleOwner, PlayModeObserver(this@PlayControlFragment))

            tipMessage.observe(viewLifecycleOwner, ClockTipObserver(this@PlayControlFragment))

            // 初始化
            playProgress.postValue(PlayerManager.duration)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sty_ctr_play -> {
                // When PlayerManager.duration differs from STATE_PLAYING, playback resumes from
                // the last item and click events are sent; otherwise resumePlayback is called.
                if (PlayerManager.duration != PlaybackStateCompat.STATE_PLAYING) {
                    // not playing
                    PlayerManager.resumeLastPlayed()
                    // The click event is skipped if there is no current media; missing story or
                    // chapter ids are sent as empty strings.
                    PlayerManager.getCurrentMedia()?.let {
                        EventBuilder(requireContext(), "click_play", "1", null).apply {
                            put("obj_id", it.storyId ?: "")
                            put("ext_2", it.chapterId ?: "")
                            put("refer", "playing")
                            send()
                        }
                    }
                    activity?.let {
                        EventReporter(it, "apg_bf").send()
                    }
                } else {
                    PlayerManager.resumePlayback()
                    activity?.let {
                        EventReporter(it, "apg_zt").send()
                    }
                }
            }
            R.id.sty_ctr_next -> {
                // The tag is set before reportStop, and reportStop is called only while something
                // is playing, so a stop is not reported for a paused track.
                PlaybackStats.setUserId("playcontrol_next")
                if (PlayerManager.isPlaying()) {
                    PlaybackStats.reportStop()
                }
                PlayerManager.playNext()
                activity?.let {
                    EventReporter(it, "apg_xq").send()
                }
            }
            R.id.sty_ctr_previous -> {
                PlaybackStats.setUserId("playcontrol_previous")
                if (PlayerManager.isPlaying()) {
                    PlaybackStats.reportStop()
                }
                PlayerManager.playPrevious()
                activity?.let {
                    EventReporter(it, "apg_sq").send()
                }
            }

            R.id.sty_ctr_clock -> viewModel.handleAction("clock", null)
            R.id.sty_ctr_play_mode -> viewModel.handleAction("mode", null)

            R.id.dev_sty_play_to_end -> {
                SeekToEndAction(PlayerManager.playerControl, 5000).invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The progress updater callbacks are removed before the source and listener are cleared, so no
     * queued update runs against a destroyed view.
     */
    override fun onDestroyView() {
        view?.findViewById<AudioSeekBar>(R.id.sty_ctr_progress)?.apply {
            updatingProgress = false
            removeCallbacks(progressUpdater)
        }
        view?.findViewById<AudioSeekBar>(R.id.sty_ctr_progress)?.apply {
            progressSource = null
            progressListener = null
            removeCallbacks(progressUpdater)
        }
        // Dismissing here keeps the popup from outliving the fragment's view.
        timeTipPopup?.dismiss()
        timeTipPopup = null
        super.onDestroyView()
    }


    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Formatting runs on Dispatchers.Default, and the labels are written back on Main; a null
        // view or hidden popup simply skips the update.
        CoroutineScope(Dispatchers.Main).launch {
            // UI
            var timeStart = "00:00"
            var timeEnd = "00:00"
            withContext(Dispatchers.Default) {
                timeStart = formatTime(progress)
                timeEnd = formatTime(seekBar.max)
            }
            // progress text
            view?.findViewById<TextView>(R.id.sty_ctr_time_start)?.text = timeStart
            view?.findViewById<TextView>(R.id.sty_ctr_time_end)?.apply {
                // The end label is rewritten only when its text changes.
                if (timeEnd != text) {
                    text = timeEnd
                }
            }
            // popup window text
            timeTipPopup?.takeIf { it.isShowing }?.apply {
                currentTimeView?.text = timeStart
                totalTimeView?.text = timeEnd
            }
        }
        // clock
        val newSeconds = progress / 1000
        if (viewModel.sleepTimerData.value == null || newSeconds != viewModel.sleepTimerData.value!! / 1000) {
            viewModel.sleepTimerData.value = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // 停止主动进度更新
        val audioSeekBar = view?.findViewById<AudioSeekBar>(R.id.sty_ctr_progress)
        // Automatic progress updates stop so the ticker does not fight the user's thumb position.
        audioSeekBar?.apply {
            updatingProgress = false
            removeCallbacks(progressUpdater)
        }
        isDragging = true

        // 显示进度弹窗
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (null == timeTipPopup) {
                timeTipPopup = TimePopupWindow(requireActivity())
            }
            timeTipPopup?.takeIf { !it.isShowing }?.apply {
                audioSeekBar?.let { v ->
                    v.measure(0, 0)
                    // Horizontal offset is half the bar width plus half its left padding, for
                    // example width 1000 and paddingLeft 40 give x = 520.
                    val width = v.width / 2
                    val padding = v.paddingLeft / 2

                    // Vertical offset is the measured bar height plus the control view height
                    // dimension, minus 4 dp.
                    val yOff =
                        v.measuredHeight + v.resources.getDimension(R.dimen.sty_playing_control_view_height)
                            .toInt() - DensityUtil.dp(4f)
                    showAtLocation(v, Gravity.START or Gravity.BOTTOM, width + padding, yOff)
                }
            }
        }

        // Holds the progress in milliseconds at drag start; onStopTrackingTouch converts it to
        // seconds.
        dragStartMillis = seekBar.progress.toLong()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // 关闭"播放器自己的"闹钟
        PlaybackStats.playClockEnabled = false

        // 处理进度改变后的逻辑
        isDragging = false
        PlayerManager.apply {
            seekTo(seekBar.progress)
        }

        // 立即更新 LiveData
        viewModel.lastPosition.value = seekBar.progress.toLong()

        // 关闭弹窗
        timeTipPopup?.dismiss()
        timeTipPopup = null

        // 上报 拖拽过的时间 - 最近播放时间
        val endMillis = seekBar.progress.toLong() / 1000
        // Both values are truncated to whole seconds before subtracting: start 30500 and end 95200
        // give 95 - 30 = 65; dragging backwards yields a negative value.
        val passedMillis = endMillis - (dragStartMillis / 1000)
        val media = PlayerManager.getCurrentMedia()
        var audioId = ""
        var chapterId = ""
        var duration = 0L
        // Without current media the event still goes out, with empty ids and a duration of 0.
        if (null != media) {
            audioId = media.storyId ?: ""
            chapterId = media.chapterId ?: ""
            duration = media.duration / 1000
        }
        // The application context is used, so the event can be sent even if the fragment is
        // detached.
        EventBuilder(AppInfo.getApplication(), "audio_playcontrol", "1", null).apply {
            put("obj_type", "audio")
            putLong("total_time", duration)
            put("event_type", "endDragging")
            putLong("at_time", endMillis)
            put("audio_id", audioId)
            put("chapter_id", chapterId)
            putLong("chapter_sec", duration)
            putLong("time", passedMillis)
            send()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
