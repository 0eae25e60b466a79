/*
 * Receives a Pair result from the projection authorisation request: first is the success flag and
 * second is either the Boolean outcome or an error. It updates the activity's projection state
 * and, on error, resets it and reports a failed statistics event with the current video, path and
 * reason.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.ui.VideoProjectionActivity
import app.course.play.VideoPlayerManager
import app.stat.event.EventBuilder

class VideoProjectionAuthObserver(private val activity: VideoProjectionActivity) :
    Observer<Any> {

    override fun onChanged(t: Any?) {
        // The cast is not null-safe: a null or non-Pair value throws ClassCastException.
        val response = t as Pair<*, *>
        if (response.first as Boolean) {
            //isSuccess
            val result = response.second as Boolean
            activity.updateProjectionState(true, result)
        } else  // error
        {
            // toString() turns a null error into the text "null".
            val errorMsg = response.second.toString()
            //重置投屏界面
            activity.updateProjectionState(false, false)
            val vpg = VideoPlayerManager
            val videoId = vpg.currentMediaId
            val path = vpg.currentUrl
            // Video id and URL are read from the shared player at the moment of failure.
            val event = EventBuilder(activity, "treat_join", "1", null)
            event.put("video_id", videoId)
            event.put("chapter_id", path)
            event.put("result", "failed")
            event.put("reason", errorMsg)
            event.send()
        }
    }
}
