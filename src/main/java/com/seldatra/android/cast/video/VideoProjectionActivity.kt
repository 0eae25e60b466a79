/*
 * Screen that drives playback on the selected cast device. onCreate subscribes to the view model's
 * results, checks that a cast request can be prepared, then binds views, listens for device
 * ControlEvents and calls togglePlayback. Device events update ProjectionController's state, the
 * play button and the seek bar, and store duration and position back into the view model. When the
 * user releases the seek bar, its position is turned into whole seconds and sent to the device.
 * Every exit goes through finish, which resets ProjectionController.
 */
package com.seldatra.android.cast.video

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.cast.R
import app.common.util.JsonUtils
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import event.ControlEvent
import event.EventBus
import formatter.TimeFormatter
import manager.ClingManager
import manager.ProjectionController
import model.ControlMessage
import parser.TimeParser

@Route(path = "/cast/devices")
class VideoProjectionActivity : BaseActivity(R.layout.cos_activity_video_projection_layout),
    View.OnClickListener {

    private lateinit var mProjectionNameTv: TextView
    private lateinit var mProjectionStatusIv: ImageView
    private lateinit var mProjectionStatusTv: TextView

    private lateinit var mExitProjectionBtn: TextView
    private lateinit var mBackBtn: View
    private lateinit var mSeekBar: SeekBar
    private lateinit var mPlayBtn: View
    private lateinit var mCurrentTimeTv: TextView
    private lateinit var mTotalTimeTv: TextView

    /**
     * duration and position on the view model are written by handleControlEvent and read when the
     * seek bar is released.
     */
    private val viewModel by viewModels<VideoProjectionVM>()

    private fun bindViews() {
        mProjectionNameTv = findViewById(R.id.projection_name_tv)
        mProjectionStatusIv = findViewById(R.id.projection_status_iv)
        mProjectionStatusTv = findViewById(R.id.projection_status_tv)

        mExitProjectionBtn = findViewById(R.id.exit_btn)
        mBackBtn = findViewById(R.id.back)
        mSeekBar = findViewById(R.id.seekBar)
        mPlayBtn = findViewById(R.id.iv_play)
        mCurrentTimeTv = findViewById(R.id.curr_time)
        mTotalTimeTv = findViewById(R.id.total_time)

        mExitProjectionBtn.setOnClickListener(this)
        mBackBtn.setOnClickListener(this)
        mPlayBtn.setOnClickListener(this)

        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Bar fraction times viewModel.getDuration(); e.g. 50 of max 100 with 120000 gives
                // 60000 ms. A null bar counts as 0.
                val progress =
                    (seekBar?.progress ?: 0).toFloat() / mSeekBar.max * viewModel.duration
                // This value is in milliseconds; dividing by 1000 sends whole seconds, so 60500 ms
                // seeks to 60.
                val second = progress.toInt()
                mCurrentTimeTv.text = TimeFormatter.format(second)
                viewModel.seekCast((second / 1000).toLong())
            }
        })
    }

    private fun observeLiveData() {
        // When first is true, second is cast to the Boolean playing flag, and the cast throws if
        // it holds anything else. When first is false, second's text is the failure reason.
        viewModel.commandResult.observe(this) {
            if (it.first) {
                onPlayingChanged(it.second as Boolean)
            } else {
                onProjectionFailed(it.second.toString())
            }
        }

        // Any stopped emission closes the screen, whatever the emitted value is.
        viewModel.stoppedResult.observe(this) {
            finish()
        }
    }

    private fun observeControlEvents() {
        EventBus.get<ControlEvent>("ControlEvent").observe(this) {
            handleControlEvent(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveData()
        // If no request can be prepared, only a toast is shown: views stay unbound and no control
        // events are observed.
        if (!viewModel.prepareCastRequest()) {
            ToastUtil.show(this, R.string.cos_projection_empty)
            return
        }
        bindViews()
        observeControlEvents()
        // The first toggle runs only after views and event observation are set up.
        viewModel.togglePlayback()
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun setupStatusBar() {
        StatusBarUtils.with(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.exit_btn -> {
                stopProjection()
            }

            R.id.back -> {
                finish()
            }

            R.id.iv_play -> {
                viewModel.togglePlayback()
            }
        }
    }

    private fun stopProjection() {
        viewModel.stopCast()
    }

    /**
     * Back, exit and the stopped result all land here, so ProjectionController is reset on each
     * close.
     */
    override fun finish() {
        ProjectionController.getInstance().reset()
        super.finish()
    }

    /**
     * 播放状态改变
     */
    private fun onPlayingChanged(isPlaying: Boolean) {
        updateUi(isStartedSuccess = true, isPlaying = isPlaying)
    }

    private fun updateUi(isStartedSuccess: Boolean, isPlaying: Boolean) {
        // The device name is refreshed on each call whenever a device is selected.
        val device = ClingManager.getInstance().getSelectedDevice()
        if (device != null) {
            mProjectionNameTv.text = device.deviceName
        }
        if (isStartedSuccess) {
            mProjectionStatusIv.isSelected = true
            mProjectionStatusTv.setText(R.string.cos_projection_ing)
        } else {
            mProjectionStatusIv.isSelected = false
            mProjectionStatusTv.setText(R.string.cos_projection_error)
            mSeekBar.progress = 0
            mCurrentTimeTv.text = TimeFormatter.format(0)
            mTotalTimeTv.text = TimeFormatter.format(0)
        }
        // The play button is selected exactly when playback is not running.
        mPlayBtn.isSelected = !isPlaying
    }

    /**
     * 处理控制事件
     */
    private fun handleControlEvent(controlEvent: ControlEvent?) {
        // Events with no event or no message are dropped before logging.
        val controlMessage = controlEvent?.controlMessage ?: return
        Log.e("handControlEvent", "controlEvent: ${JsonUtils.toJson(controlEvent)}")
        // State and progress are handled separately, so a message without a state can still update
        // progress. TRANSITIONING and PAUSED change only the controller state, while PLAYING and
        // STOPPED also update the UI.
        if (!TextUtils.isEmpty(controlMessage.state)) {
            when (controlMessage.state) {
                ControlMessage.STATE_TRANSITIONING -> {
                    //正在加载视频
                    ProjectionController.getInstance().setState(ProjectionController.State.TRANSITIONING)
                }
                ControlMessage.STATE_PLAYING -> {
                    //播放视频
                    ProjectionController.getInstance().setState(ProjectionController.State.PLAYING)
                    onPlayingChanged(true)
                }
                ControlMessage.STATE_PAUSED -> {
                    //暂停视频
                    ProjectionController.getInstance().setState(ProjectionController.State.PAUSED)
                }
                ControlMessage.STATE_STOPPED -> {
                    //结束视频
                    ProjectionController.getInstance().setState(ProjectionController.State.STOPED)
                    onPlayingChanged(false)
                }
            }
        }
        val duration = controlMessage.duration
        // Without a duration, progress is not shown.
        if (duration.isNullOrEmpty()) {
            //还没开始播放数据
            return
        }
        val progress = controlMessage.progress
        if (progress.isNullOrEmpty()) {
            return
        }
        try {
            // Parsed seconds are scaled to milliseconds, so 90 s becomes 90000.
            val currentTime = TimeParser.parseSeconds(progress) * 1000
            val durationTime = TimeParser.parseSeconds(duration) * 1000
            // A position past the end is shown as 0; for example, 130000 against a duration of
            // 120000 gives 0.
            val position = if (currentTime <= durationTime) {
                currentTime
            } else {
                0L
            }
            viewModel.duration = durationTime
            viewModel.position = position
            Log.e("handControlProgress", "progress: $position--duration: $durationTime")
            updateProgress(position.toInt(), durationTime.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateProgress(progress: Int, duration: Int) {
        // For example, 30000 of 120000 with a max of 100 gives 25. With a zero duration the
        // position is also 0, so 0.0/0 is NaN and toInt turns it into 0.
        val percent = (progress * 1.0 / duration * mSeekBar.max).toInt()
        mSeekBar.progress = percent
        mCurrentTimeTv.text = TimeFormatter.format(progress)
        mTotalTimeTv.text = TimeFormatter.format(duration)
    }

    /**
     * 视频投屏失败
     */
    private fun onProjectionFailed(reason: String) {
        updateUi(isStartedSuccess = false, isPlaying = false)
        // A failure is reported only when there is remote content, sending its id, type, "failed"
        // and the reason.
        viewModel.remoteContent?.let {
            ProjectionStats.report(this, it.contentId, it.contentType, "failed", reason)
        }
    }

}
