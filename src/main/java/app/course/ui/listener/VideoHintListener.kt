/*
 * When the prepare view asks for the full video hint, shows the activity's hint dialog, if
 * present, under the tag Video_Hint.
 */
package app.course.ui.listener

import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.android.course.view.MyPrepareView

/**
 *
 * @Description: Video提示回调
 */
class VideoHintListener(private val activity : VideoCourseDetailActivity) : MyPrepareView.FullVideoHintListener {
    override fun show() {
        activity.hintDialog.also { hintDialog ->
            hintDialog?.show(activity.supportFragmentManager, "Video_Hint")
        }
    }
}
