/*
 * Draws the player's control overlay in two layouts: a portrait bottom bar built around a SeekBar,
 * and a fullscreen panel built around a BubbleTimeBar with optional next, selection, quality and
 * speed buttons. The ControlWrapper pushes progress, play state, player mode, lock and visibility
 * events in. User drags and taps go back out through the wrapper (seek, play toggle, speed,
 * fullscreen) and through VideoControl (seek notices, quality, next, selection). The seeking flag
 * links the drag listeners to setProgress, so that wrapper updates do not move a bar while it is
 * being dragged. Quality and speed share one RecyclerView in a side panel by swapping adapters.
 */
package com.seldatra.android.vplayer.exo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ui.TimeBar
import com.seldatra.android.vplayer.exo.R
import com.seldatra.android.vplayer.exo.ui.adapter.SwitchQualityAdapter
import com.seldatra.android.vplayer.exo.ui.adapter.SwitchSpeedAdapter

import controller.ControlWrapper
import com.seldatra.ilisten.base.utils.ActivityUtils
import t4.QualityLabels
import media.VideoMedia
import settings.VideoSettings
import component.ControlComponent
import control.VideoControl

/**
 * 自定义的播放器控制界面
 */

class TRVideoControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ControlComponent  {

    /**
     * Set by attachControlWrapper; every use goes through ?. so, before attach, seeking, play
     * toggles and speed changes do nothing.
     */
    private var player: ControlWrapper? = null
    /**
     * True from the start of a drag on either bar until its release; setProgress returns early
     * while it is set.
     */
    private var seeking: Boolean = false
    private var playPauseButton: ImageView? = null
    private var timeBar: BubbleTimeBar? = null
    private var fullscreenButton: ImageView? = null
    private var bottomView: View? = null
    /**
     * Read only when switching to the fullscreen layout; while it is null, every hasX() check
     * fails, so next, selection, quality and speed stay hidden.
     */
    private var settings: VideoSettings? = null
    /**
     * Only affects whether the fullscreen layout shows bottomProgressBar; onVisibilityChanged does
     * not read it.
     */
    private var locked: Boolean = false
    private var videoControl: VideoControl? = null

    init {
        // Starts hidden; onVisibilityChanged(true) is what makes the overlay appear.
        visibility = GONE
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on this works; initViews must run after this.
        LayoutInflater.from(context)
            .inflate(R.layout.idd_vply_video_control_view, this, true)
        // Runs before bindClickListeners, which uses the playPauseButton and fullscreenButton
        // fields assigned here.
        initViews()
        bindClickListeners()
    }

    private fun initViews() {
        timeBar = findViewById(R.id.exo_progress)
        playPauseButton = findViewById(R.id.exo_play_pause)
        fullscreenButton = findViewById(R.id.exo_screen)
        bottomView = findViewById(R.id.exo_bottom_view)
        // 默认是竖屏模式，所以不显示全屏布局
        updateControlLayout(false)
        // 操作进度条
        findViewById<AppCompatSeekBar>(R.id.seekBar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags update the position label as a preview; the actual seek waits for
            // release. Example: duration 120000 ms, progress 250, max 1000 gives 30000 ms.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player?.let { wrapper ->
                        val newPosition = wrapper.getDuration() * progress / (seekBar?.max ?: 100)
                        findViewById<AppCompatTextView>(R.id.exo_position)?.text =
                            ActivityUtils.formatTime(newPosition.toInt())
                    }
                }
            }

            // Progress updates and auto-hide stop so the wrapper neither moves the thumb nor hides
            // the controls mid-drag.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
                player?.stopProgressUpdate()
                player?.cancelDelayHide()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                player?.let { wrapper ->
                    val newPosition = wrapper.getDuration() * (seekBar?.progress ?: 0) / (seekBar?.max ?: 100)
                    // onSeek receives the old position, so it must be called before seekTo changes
                    // it.
                    videoControl?.onSeek(wrapper.getCurrentPosition(), newPosition)
                    wrapper.seekTo(newPosition)
                    // Restarts what onStartTrackingTouch stopped; without this, progress would
                    // freeze and the controls would never auto-hide.
                    wrapper.startProgressUpdate()
                    wrapper.startDelayHide()
                }
                // Cleared even with no player attached, otherwise setProgress would stay blocked.
                seeking = false
            }
        })

        // The fullscreen bar reports positions in player time already, so no scaling against a max
        // is needed here.
        timeBar?.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubMove(bar: TimeBar, position: Long) {
                Log.d("TRBottomControlViewTag", "onScrubMove::  position = $position")
            }

            override fun onScrubStop(
                bar: TimeBar,
                position: Long,
                canceled: Boolean
            ) {
                // The canceled flag is not checked; the scrub still seeks to the reported
                // position.
                seeking = false
                player?.let { wrapper ->
                    bar.setPosition(position)
                    videoControl?.onSeek(wrapper.getCurrentPosition(), position)
                    wrapper.seekTo(position)
                    wrapper.startProgressUpdate()
                    wrapper.startDelayHide()
                }
                Log.d("TRBottomControlViewTag", "onScrubStop::    position = $position ; canceled = $canceled")
            }

            override fun onScrubStart(bar: TimeBar, position: Long) {
                seeking = true
                player?.stopProgressUpdate()
                player?.cancelDelayHide()
            }
        })
        // Only the layout manager is set here; an adapter is attached when the quality or speed
        // panel opens.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
    }

    private fun bindClickListeners() {
        // The portrait ivPlay and the fullscreen exo_play_pause both toggle playback;
        // onPlayStateChanged keeps their selected state in step.
        playPauseButton?.setOnClickListener { player?.togglePlay() }
        findViewById<AppCompatImageView>(R.id.ivPlay)?.setOnClickListener {
            player?.togglePlay()
        }
        // Tapping the panel's parent area closes the quality or speed panel.
        findViewById<ConstraintLayout>(R.id.qualitySwitchParent).setOnClickListener {
            setSwitchPanelVisible(false)
        }
        findViewById<AppCompatImageView>(R.id.exo_play_next).setOnClickListener {
            videoControl?.playNext()
        }
        findViewById<AppCompatTextView>(R.id.exo_quality).setOnClickListener {
            setSwitchPanelVisible(true)
            // The shared RecyclerView gets the quality adapter each time; its list and selection
            // come from bindVideoInfo.
            findViewById<RecyclerView>(R.id.recyclerView).adapter = switchQualityAdapter
            player?.hide()
        }
        findViewById<AppCompatTextView>(R.id.exo_speed).setOnClickListener {
            setSwitchPanelVisible(true)
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            // Seeds the adapter with the current speed, defaulting to 1.0 with no player, before
            // the list is shown.
            switchSpeedAdapter.setSpeedNumber(player?.getSpeed() ?: 1.0f)
            recyclerView.adapter = switchSpeedAdapter
            player?.hide()
        }
        fullscreenButton?.setOnClickListener { toggleFullscreen() }
        findViewById<AppCompatImageView>(R.id.ivFullscreen)
            ?.setOnClickListener { toggleFullscreen() }
        findViewById<AppCompatTextView>(R.id.exo_selection)?.setOnClickListener {
            videoControl?.showSelection()
            player?.hide()
        }
    }

    private fun toggleFullscreen() {
        // The wrapper gets the Activity resolved from this view's context, not the context itself.
        val activity = ActivityUtils.findActivity(context)
        player?.toggleFullScreen(activity)
    }

    /**
     * 横屏布局
     */
    private fun updateControlLayout(isFullscreen: Boolean) {
        // 全屏布局
        if (isFullscreen) {
            // 是否设置下一个视频
            if (settings?.hasNext() == true) {
                // Each optional fullscreen button follows its settings flag, so the settings must
                // be set before the switch to fullscreen.
                findViewById<AppCompatImageView>(R.id.exo_play_next).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.exo_play_next).visibility = View.GONE
            }
            if (settings?.hasSelection() == true) {
                findViewById<AppCompatTextView>(R.id.exo_selection).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.exo_selection).visibility = View.GONE
            }
            if (settings?.hasQuality() == true) {
                findViewById<AppCompatTextView>(R.id.exo_quality).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.exo_quality).visibility = View.GONE
            }
            // 是否支持倍速
            if (settings?.hasSpeed() == true) {
                findViewById<AppCompatTextView>(R.id.exo_speed).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.exo_speed).visibility = View.GONE
            }
            // In fullscreen, the thin bottom progress bar shows only while locked.
            findViewById<ProgressBar>(R.id.bottomProgressBar).visibility =
                if(locked) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.bottom_container).visibility = View.GONE
        } else {
            // The portrait branch leaves the optional buttons and bottomProgressBar as they were.
            findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_container).visibility = View.VISIBLE
        }

    }

    /**
     * 调节竖屏模式下的progress
     */
    private fun updateProgress(duration: Int, position: Int) {
        // Maps the position to the SeekBar scale. Example: duration 200000, position 50000, max
        // 1000 gives 0.25 × 1000 = 250. The same value goes to bottomProgressBar. A duration of
        // zero or less disables dragging and leaves progress unchanged.
        if(findViewById<AppCompatSeekBar>(R.id.seekBar) != null){
            if (duration > 0) {
                findViewById<AppCompatSeekBar>(R.id.seekBar).isEnabled = true
                val pos: Int =
                    (1.0 * position / duration * findViewById<AppCompatSeekBar>(R.id.seekBar).max).toInt()
                findViewById<AppCompatSeekBar>(R.id.seekBar).progress = pos
                findViewById<ProgressBar>(R.id.bottomProgressBar).progress = pos
            } else {
                findViewById<AppCompatSeekBar>(R.id.seekBar).isEnabled = false
            }
        }
    }

    /**
     * Must be called before any control can reach the player.
     */
    override fun attachControlWrapper(wrapper: ControlWrapper) {
        this.player = wrapper
    }

    @SuppressLint("SetTextI18n")
    override fun setProgress(duration: Int, position: Int) {
        // Skips wrapper updates during a drag so the thumb and the preview label stay where the
        // user put them.
        if (seeking) {
            return
        }
        timeBar?.setDuration(duration.toLong())
        timeBar?.setPosition(position.toLong())
        findViewById<AppCompatTextView>(R.id.exo_duration).text =
            ActivityUtils.formatTime(duration)
        findViewById<AppCompatTextView>(R.id.exo_position).text =
            ActivityUtils.formatTime(position)
        // Copies the texts set just above, so the order matters; tvTotalTime gets a "/" prefix,
        // e.g. "/03:20".
        findViewById<AppCompatTextView>(R.id.tvCurrentTime).text = findViewById<AppCompatTextView>(
            R.id.exo_position
        ).text
        findViewById<AppCompatTextView>(R.id.tvTotalTime).text =
            "/" + findViewById<AppCompatTextView>(R.id.exo_duration).text
        updateProgress(duration, position)
    }

    /**
     * fullscreenButton.isSelected serves as the fullscreen flag here. The animation plays only
     * when a layout actually changes state, so repeated calls do not replay it. Hiding leaves this
     * view VISIBLE and hides only the inner layouts.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (isVisible) {
            visibility = VISIBLE
            if (fullscreenButton?.isSelected == true) {
                if (findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility == View.GONE) {
                    findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.VISIBLE
                    anim?.let {
                        findViewById<ConstraintLayout>(R.id.fullscreenCl).startAnimation(
                            anim
                        )
                    }
                }
                findViewById<LinearLayout>(R.id.bottom_container).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = GONE
                if (findViewById<LinearLayout>(R.id.bottom_container).visibility == View.GONE) {
                    findViewById<LinearLayout>(R.id.bottom_container).visibility = View.VISIBLE
                    anim?.let {
                        findViewById<LinearLayout>(R.id.bottom_container).startAnimation(
                            anim
                        )
                    }
                }
            }
            // While the controls are shown, the thin bottom progress bar is never shown.
            findViewById<ProgressBar>(R.id.bottomProgressBar).visibility =
                View.GONE
        } else {
            if (fullscreenButton?.isSelected == true) {
                if (findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility == View.VISIBLE) {
                    findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.GONE
                    anim?.let {
                        findViewById<ConstraintLayout>(R.id.fullscreenCl).startAnimation(
                            anim
                        )
                    }
                }
                findViewById<LinearLayout>(R.id.bottom_container).visibility = View.GONE
            } else {
                if (findViewById<LinearLayout>(R.id.bottom_container).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.bottom_container).visibility = View.GONE
                    anim?.let {
                        findViewById<LinearLayout>(R.id.bottom_container).startAnimation(
                            anim
                        )
                    }
                }
                findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.GONE
            }

            // With the controls hidden in fullscreen, the thin bottom progress bar stays as the
            // only progress cue.
            if (fullscreenButton != null && fullscreenButton?.isSelected == true) {
                findViewById<ProgressBar>(R.id.bottomProgressBar).visibility =
                    View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.bottomProgressBar).visibility =
                    View.GONE
            }
        }
        Log.d("TRBottomControlViewTag", "onVisibilityChanged:: isVisible=$isVisible")
    }

    /**
     * A selected button marks the paused state. States -1, 1, 2 and 8 hide the whole overlay.
     * States 0 and 5 also reset the fullscreen bar to 0.
     */
    override fun onPlayStateChanged(playState: Int) {
        // 播放器的播放状态,全局性的
        when (playState) {
            -1, 1, 2, 8 -> visibility = GONE

            3// 播放中
            -> {
                playPauseButton?.isSelected = false
                findViewById<AppCompatImageView>(R.id.ivPlay)?.isSelected = false
                // Entering state 3 restarts the progress updates that drags and pauses may have
                // stopped.
                player?.startProgressUpdate()
            }
            4// 暂停播放
            -> {
                playPauseButton?.isSelected = true
                findViewById<AppCompatImageView>(R.id.ivPlay)?.isSelected = true
            }
            6, 7 -> {
                // For states 6 and 7 the icon follows isPlaying(); with no player attached, the
                // comparison is false, so the icon is not selected.
                playPauseButton?.isSelected = player?.isPlaying() == false
                findViewById<AppCompatImageView>(R.id.ivPlay)?.isSelected =
                    player?.isPlaying() == false
            }
            0, 5 -> {
                visibility = GONE
                timeBar?.setPosition(0)
            }
            else -> {}
        }
    }


    /**
     * updateControlLayout sets the optional buttons for the new mode; the lines after it then hide
     * both layouts and the switch panel.
     */
    override fun onPlayerModeChanged(playerMode: Int) {
        when (playerMode) {
            // 普通模式
            10 -> {
                fullscreenButton?.isSelected = false
                updateControlLayout(false)
            }
            // 全屏模式
            11 -> {
                fullscreenButton?.isSelected = true
                updateControlLayout(true)
            }
        }
        // Both layouts stay hidden until the next onVisibilityChanged(true), which picks one by
        // fullscreenButton.isSelected.
        findViewById<LinearLayout>(R.id.bottom_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.fullscreenCl).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.qualitySwitchParent).visibility = View.GONE
    }

    /**
     * The label uses the name of the entry in qualityList whose quality equals currentQuality,
     * falling back to QualityLabels.nameOf when the list is null or has no match.
     */
    override fun bindVideoInfo(videoInfo: VideoMedia) {
        // 设置全屏显示时清晰度
        findViewById<AppCompatTextView>(R.id.exo_quality).text =
            videoInfo.qualityList?.firstOrNull { it.quality == videoInfo.currentQuality }?.name
                ?: QualityLabels.nameOf(videoInfo.currentQuality)

        // A null qualityList leaves the adapter's previous list in place.
        videoInfo.qualityList?.map { conv ->
            conv.quality to conv.name
        }?.let { switchQualityAdapter.setQualityList(it) }

        // Converts the current quality into the adapter's index; the full refresh redraws the
        // selection mark.
        switchQualityAdapter.setQuality(switchQualityAdapter.indexQuality(videoInfo.currentQuality))
        switchQualityAdapter.notifyDataSetChanged()
    }

    override fun onLockStateChanged(isLocked: Boolean) {
        // Locking hides the controls and unlocking shows them, both without animation; the order
        // relative to locked does not matter here.
        onVisibilityChanged(isVisible = !isLocked, null)
        locked = isLocked
        Log.d("TRBottomControlViewTag", "onLockStateChanged::  isLocked = $isLocked")
    }

    override fun onVideoSpeedChanged(speed: Float) {
        Log.d("TRBottomControlViewTag", "onVideoSpeedChanged::  speed = $speed")
        // 1.0 shows the string resource label; any other value is shown as, e.g., "1.5X".
        findViewById<AppCompatTextView>(R.id.exo_speed)?.text =
            if (speed == 1.0f) context.getString(R.string.exo_speed_sel) else "${speed}X"
    }

    fun setVideoControl(videoControl: VideoControl) {
        this.videoControl = videoControl
    }

    /**
     * Read only when the player mode changes to fullscreen.
     */
    fun setVideoSettings(settings: VideoSettings) {
        this.settings = settings
    }

    /**
     * The controller adds this view itself as the component's view.
     */
    override fun getView(): View {
        return this@TRVideoControlView
    }

    private fun setSwitchPanelVisible(visible: Boolean) {
        // VideoControl is told first; then the panel's visibility changes and rightCl slides in
        // from the right or out to the right.
        videoControl?.onSwitchPanelVisibility(visible)
        findViewById<ConstraintLayout>(R.id.qualitySwitchParent).visibility = if(visible) VISIBLE else GONE
        val animation = if(visible) {
            AnimationUtils.loadAnimation(context, R.anim.in_righttoleft)
        } else{
            AnimationUtils.loadAnimation(context, R.anim.out_lefttoright)
        }
        animation?.let {
            findViewById<ConstraintLayout>(R.id.rightCl).animation = animation
            animation.start()
        }
    }

    /**
     * Created on first access, which is either the first bindVideoInfo or the first quality tap.
     * Picking an item closes the panel, sets the label, and passes the list position to
     * selectQuality.
     */
    private val switchQualityAdapter: SwitchQualityAdapter by lazy {
        SwitchQualityAdapter().apply {
            setOnSwitchQualityListener(object :
                    SwitchQualityAdapter.OnSwitchQualityListener {
                    override fun onSwitchQuality(qualityName: String, position: Int) {
                        setSwitchPanelVisible(false)
                        findViewById<AppCompatTextView>(R.id.exo_quality)?.text = qualityName
                        videoControl?.selectQuality(position)
                    }
                })
        }
    }

    /**
     * Created on first speed tap. Picking an item closes the panel, sets the label (1.0 uses the
     * resource string), applies the speed on the player directly, and then notifies VideoControl.
     */
    private val switchSpeedAdapter: SwitchSpeedAdapter by lazy {
        SwitchSpeedAdapter().apply {
            setOnSwitchSpeedListener(object :
                SwitchSpeedAdapter.OnSwitchSpeedListener {
                override fun onSwitchSpeed(speedName: String, selValue: Float) {
                    setSwitchPanelVisible(false)
                    findViewById<AppCompatTextView>(R.id.exo_speed)?.text = if(selValue == 1.0f) context.getString(R.string.exo_speed_sel) else speedName
                    player?.setSpeed(selValue)
                    videoControl?.selectSpeed(selValue)
                }
            })
        }
    }

    companion object
}
