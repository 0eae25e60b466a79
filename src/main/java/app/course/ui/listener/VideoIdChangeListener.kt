/*
 * Re-requests the play source for the current video by setting the view model's sourceRequest to
 * the player manager's current media ID and URL.
 */
package app.course.ui.listener

import app.course.play.VideoPlayerManager
import app.course.quality.QualityActionCallback
import com.seldatra.android.course.ui.VideoCourseDetailActivity

/**
 * 用当前视频重新请求播放源
 *
 */
class VideoIdChangeListener (private val activity: VideoCourseDetailActivity) : QualityActionCallback{
    override fun execute() {
        VideoPlayerManager.instance.let {
            val videoId = it.getCurrentMediaId()
            val url = it.getCurrentUrl().orEmpty()
            // A null or empty ID sets nothing, while a null URL is sent as an empty string.
            if (!videoId.isNullOrEmpty()) {
                activity.courseInfoVM.sourceRequest.setValue(
                    Pair(videoId, url)
                )
            }
        }
    }
}
