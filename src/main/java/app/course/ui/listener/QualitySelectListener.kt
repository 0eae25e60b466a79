/*
 * After a quality is picked, rebuilds the current course's play list with that media's quality. It
 * then restarts playback on the player manager's current item.
 */
package app.course.ui.listener

import app.course.play.VideoPlayerManager
import app.video.media.VideoMedia
import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.android.course.view.QualityControlView
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM

/**
 *
 * @Description: 检测清晰度选择
 */
class QualitySelectListener (private val activity: VideoCourseDetailActivity) : QualityControlView.QualitySwitchListener {

    override fun onQualitySwitched(of: VideoMedia) {
        of?.also {
            // The play list is updated before playback restarts, and the last two arguments are
            // passed as null.
            activity.courseInfoVM.updatePlayList(
                activity.courseInfoVM.courseInfo, it.quality, null, null
            )
            VideoPlayerManager.instance.let {pm ->
                pm.startPlayMedia(pm.getCurrentItem())
            }
        }
    }
}
