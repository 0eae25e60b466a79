/*
 * Controls playback on a cast device through the CastControlManager singleton. seekTo formats a
 * position and runs a seek command on the shared cast executor. togglePlayback picks start, resume
 * or pause from the manager's current state. The play and pause callbacks receive this ViewModel,
 * and seek failures are reported through castError.
 */
package com.seldatra.android.course.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.AppInfo
import app.cast.callback.CastControlCallback
import app.cast.control.CastControlManager
import app.cast.control.CastControlManager.CastState
import app.cast.control.CastExecutors
import app.cast.control.PauseCastCommand
import app.cast.control.PlayCastCommand
import app.cast.control.SeekCastCommand
import app.cast.device.CastDevice
import app.cast.util.TimeFormatter
import app.course.projection.NewPlayCastCallback
import app.course.projection.PauseCastCallback
import app.course.projection.PlayCastCallback
import app.ui.toast.ToastUtils
import com.seldatra.android.course.R

class VideoProjectionVM(application: Application): AndroidViewModel(application) {

    /**
     * Passed to PlayCastCommand when playback starts from the stopped state.
     */
    var avtService: CastDevice? = null
    private var lastPosition: Long = 0

    /**
     * seekTo reports failures here as false plus a message, using postValue so callbacks can run
     * off the main thread.
     */
    val castError: MutableLiveData<Pair<Boolean, Any>> = MutableLiveData()
    val isConnected: MutableLiveData<Boolean> = MutableLiveData()

    fun seekTo(position: Long) {
        // The same formatted time is passed as both time arguments of the seek command.
        val time = TimeFormatter.format(position)
        val castManager = CastControlManager.getInstance()
        val cb = object : CastControlCallback {
            override fun onSuccess() {}

            override fun onFailure(code: Int, error: String?) {
                castError.postValue(
                    Pair(
                        false,
                        String.format("Seek cast failed %s", error)
                    )
                )
            }
        }
        // Without a device service, the failure callback runs immediately with code 101, which
        // posts to castError.
        if (castManager.isServiceNull) {
            cb.onFailure(101, "AVTService is null")
        } else {
            CastExecutors.getInstance().executor.execute(
                SeekCastCommand(
                    castManager,
                    castManager.deviceService,
                    castManager.listener,
                    time,
                    time,
                    cb
                )
            )
        }
    }

    private var pendingSeek = -1L

    fun togglePlayback() {
        val castManager = CastControlManager.getInstance()
        // The state is set to TRANSITIONING before enqueueing, so a second toggle while starting
        // reaches the connect-tips toast instead of starting again.
        if (castManager.state === CastState.STOPED) {
            // 没有进行的播放任务，则单独start执行播放任务
            val mgr = CastControlManager.getInstance()
            mgr.state =
                CastState.TRANSITIONING
            val cm = CastControlManager.getInstance()
            cm.enqueue(
                PlayCastCommand(
                    cm,
                    avtService,
                    NewPlayCastCallback(this)
                )
            )
        } else if (CastControlManager.getInstance().state === CastState.PAUSED) {
            // Resumes a paused session through the manager's play call.
            val cb = PlayCastCallback(this)
            CastControlManager.getInstance().play(cb)
        } else if (CastControlManager.getInstance().state === CastState.PLAYING) {
            // Pausing uses the same null-service guard and executor path as seekTo.
            val cb = PauseCastCallback(this)
            val castManager = CastControlManager.getInstance()
            if (castManager.isServiceNull) {
                cb.onFailure(101, "AVTService is null")
            } else {
                CastExecutors.getInstance().executor.execute(
                    PauseCastCommand(
                        castManager, castManager.deviceService,
                        castManager.listener, cb
                    )
                )
            }
        } else {
            // Any other state (for example, transitioning) only shows the connect tips.
            ToastUtils.show(
                AppInfo.getApplication().getString(R.string.cos_projection_connect_tips)
            )
        }
    }
}
