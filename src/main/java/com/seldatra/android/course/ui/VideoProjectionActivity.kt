/*
 * Screen that controls a cast session for the video currently held by VideoPlayerManager. onCreate
 * registers error and connection observers on VideoProjectionVM and builds a MediaInfo from the
 * current play item. It hands that media to both the view model and ClingManager, then binds
 * views, listeners and the "ControlEvent" channel, and finally toggles playback. Listeners and
 * observers call back into updateProjectionState and updateProgress to redraw the status, play
 * button and seek bar. finish releases the CastControlManager and clears its static instance,
 * callback and device.
 */
package com.seldatra.android.course.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.android.cast.entity.MediaInfo
import app.core.android.cast.service.CastControlManager
import app.core.android.cast.service.ClingManager
import app.core.android.cast.service.DeviceManager
import app.core.android.cast.util.TimeFormatter
import app.course.ui.listener.ProgressSeekListener
import app.course.ui.listener.VideoProjectionAuthObserver
import app.course.ui.listener.VideoProjectionControlObserver
import app.course.ui.listener.VideoProjectionFinishObserver
import app.course.play.VideoPlayerManager
import app.course.projection.StopCastCallback
import event.EventBus
import app.core.android.player.model.PlayInfo
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.course.R
import com.seldatra.android.course.viewmodel.VideoProjectionVM
import com.seldatra.ilisten.base.BaseActivity
import app.util.MediaUtils

/**
 * 视频投屏页面
 */
@Route(path = "/course/video/projection")
class VideoProjectionActivity : BaseActivity(R.layout.cos_activity_video_projection_layout), View.OnClickListener {

    /**
     * Holds the media info and the playback toggle, and is passed to the stop callback.
     */
    lateinit var mProjectionVM: VideoProjectionVM
    /**
     * These views are bound only when a play item exists; with none, onCreate returns before any
     * of these lateinit fields are assigned.
     */
    lateinit var mProjectionNameTv: TextView
    lateinit var mProjectionStatusIv: ImageView
    lateinit var mProjectionStatusTv: TextView
    lateinit var mExitProjectionBtn: TextView
    lateinit var mBackBtn: View
    lateinit var mSeekBar: SeekBar
    lateinit var mPlayBtn: View
    lateinit var mCurrentTimeTv: TextView
    lateinit var mTotalTimeTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var isNext = true
        mProjectionVM = ViewModelProvider(this).get(VideoProjectionVM::class.java)
        mProjectionVM.castError.observe(this, VideoProjectionAuthObserver(this))
        mProjectionVM.isConnected.observe(this, VideoProjectionFinishObserver(this))

        // 有播放信息
        val playInfo: PlayInfo? = VideoPlayerManager.getInstance().currentItem
        playInfo?.let {
            // 设置投屏媒体媒体信息
            val duration: Long = VideoPlayerManager.getInstance().getDuration() / 1000
            // 根据清晰度选择分辨率
            val quality = VideoPlayerManager.getInstance().currentItem?.quality
            // Quality 720 or 480 maps to its own size; any other value, including null, falls back
            // to 1920x1080.
            val resolution = when (quality) {
                720 -> "1280x720"
                480 -> "848x480"
                else -> "1920x1080"
            }
            val media = MediaInfo(
                it.title,
                it.id,
                "",
                duration,
                TimeFormatter.format(duration),
                resolution,
                it.url
            )
            mProjectionVM.avtService = media

            val executor = ClingManager.getInstance()
            executor.currentMedia = mProjectionVM.avtService
            // Resets the cast state to stopped before togglePlayback runs at the end of onCreate.
            CastControlManager.getInstance().state = CastControlManager.CastState.STOPED
        } ?: run {
            // 无播放信息
            isNext = false
            ToastUtils.show(getString(R.string.cos_projection_empty))
        }
        // Without a play item, onCreate returns before any view binding, listener setup or
        // playback toggle.
        if (!isNext) {
            return
        }

        mProjectionNameTv = findViewById(R.id.projection_name_tv)
        mProjectionStatusIv = findViewById(R.id.projection_status_iv)
        mProjectionStatusTv = findViewById(R.id.projection_status_tv)
        mExitProjectionBtn = findViewById(R.id.exit_btn)
        mBackBtn = findViewById(R.id.back)
        mSeekBar = findViewById(R.id.seekBar)
        mPlayBtn = findViewById(R.id.iv_play)
        mCurrentTimeTv = findViewById(R.id.curr_time)
        mTotalTimeTv = findViewById(R.id.total_time)

        // 【SECTION】添加点击事件
        mExitProjectionBtn.setOnClickListener(this)
        mBackBtn.setOnClickListener(this)
        mPlayBtn.setOnClickListener(this)

        // 【SECTION】进度条监听
        mSeekBar.setOnSeekBarChangeListener(
            ProgressSeekListener(this)
        )

        // 【SECTION】监听投屏控制事件
        EventBus.channel("ControlEvent").observe(
            this,
            VideoProjectionControlObserver(
                this
            )
        )

        // Toggled last, after all listeners and observers are registered, so events caused by it
        // reach this screen.
        mProjectionVM.togglePlayback()
    }

    override fun finish() {
        // The manager is captured before the static instance is nulled, so release and the field
        // resets act on the old session's manager.
        val manager: CastControlManager = CastControlManager.getInstance()
        manager.release()
        CastControlManager.instance = null
        manager.castCallback = null
        manager.currentDevice = null

        super.finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.exit_btn -> {
                val intent: CastControlManager = CastControlManager.getInstance()
                // Stopping runs through StopCastCallback, which receives the view model; this
                // branch does not finish the activity itself.
                intent.execute(StopCastCallback(mProjectionVM))
            }

            R.id.back -> {
                finish()
            }

            R.id.iv_play -> {
                mProjectionVM.togglePlayback()
            }
        }
    }

    /**
     * 更新投屏播放状态
     */
    fun updateProjectionState(hasDevice: Boolean, isPlaying: Boolean) {
        val deviceManager: DeviceManager = DeviceManager.getInstance()
        // The device name is updated only when DeviceManager has a device; otherwise the previous
        // text stays.
        deviceManager.device?.let {
            mProjectionNameTv.text = it.device.details.friendlyName
        }
        if (hasDevice) {
            mProjectionStatusIv.isSelected = true
            mProjectionStatusTv.setText(R.string.cos_projection_ing)
        } else {
            // Without a device, the seek bar and both time labels reset to zero.
            mProjectionStatusIv.isSelected = false
            mProjectionStatusTv.setText(R.string.cos_projection_error)
            mSeekBar.progress = 0
            mCurrentTimeTv.text = MediaUtils.d0(0)
            mTotalTimeTv.text = MediaUtils.d0(0)
        }
        // The play button's selected state follows isPlaying whether or not a device is present.
        mPlayBtn.isSelected = isPlaying
    }

    /**
     * 更新投屏进度
     */
    fun updateProgress(currentPos: Int, duration: Int) {
        // Double division keeps the fraction: with currentPos 30, duration 120 and a max of 100,
        // progress is 0.25 × 100 = 25, whereas Int division would give 30 / 120 = 0.
        val precise = (currentPos.toDouble() * 1.0 / duration) * mSeekBar.max
        mSeekBar.progress = precise.toInt()
        // Both labels are formatted by MediaUtils.d0 in whatever units the caller passes.
        mCurrentTimeTv.text = MediaUtils.d0(currentPos)
        mTotalTimeTv.text = MediaUtils.d0(duration)
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
