/*
 * Applies cast device control events to the shared ControlManager state and the projection
 * activity. A state string sets the cast state and, for PLAYING and STOPPED only, updates the
 * activity. When position and duration are both present, they are converted to milliseconds,
 * stored on the view model and shown as progress.
 */
package app.course.ui.listener

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import app.cast.control.ControlManager
import app.cast.event.ControlEvent
import app.cast.util.TimeUtils
import app.common.util.JsonUtils
import com.seldatra.android.course.ui.VideoProjectionActivity

class VideoProjectionControlObserver(private val activity: VideoProjectionActivity) :
    Observer<Any> {
    override fun onChanged(t: Any?) {
        val controlEvent = t as ControlEvent?
        if (controlEvent == null || controlEvent.control == null) {
            return
        }
        Log.e(
            "handControlEvent",
            "controlEvent: " + JsonUtils.toJson(controlEvent)
        )
        val control = controlEvent.control
        //取得状态
        if (!TextUtils.isEmpty(control.state)) {
            if (control.state == "TRANSITIONING") {
                ControlManager.getInstance().state = ControlManager.CastState.TRANSITIONING
            } else if (control.state == "PLAYING") {
                ControlManager.getInstance().state = ControlManager.CastState.PLAYING
                activity.updateProjectionState(true, true)
            } else if (control.state == "PAUSED_PLAYBACK") {
                ControlManager.getInstance().state = ControlManager.CastState.PAUSED
            } else if (control.state == "STOPPED") {
                ControlManager.getInstance().state = ControlManager.CastState.STOPED
                activity.updateProjectionState(true, false)
            }
        }
        // Progress needs both values, so an event with only one of them updates nothing further.
        if (control.duration == null || control.duration.length == 0 ||
            control.position == null || control.position.length == 0
        ) {
            return
        }
        //取得进度
        try {
            //取得播放位置
            var position = TimeUtils.toSeconds(control.position) * 1000
            //取得时长
            val duration = TimeUtils.toSeconds(control.duration) * 1000
            // 播放位置超过时长时归零
            if (position > duration) {
                position = 0
            }
            // The view model keeps duration in lastPosition and the current position as
            // pendingSeek.
            activity.projectionVM.lastPosition = duration
            activity.projectionVM.pendingSeek = position
            Log.e(
                "handControlProgress",
                "progress: $position--duration: $duration"
            )
            activity.updateProgress(position.toInt(), duration.toInt())
        } catch (e: Exception) {
            // Any conversion failure is logged and swallowed, so progress is not updated for that
            // event.
            e.printStackTrace()
        }
    }
}
