/*
 * Handles the error dialog's refresh action. It reloads the course through the activity's view
 * model with the same arguments as the refresh observer, then dismisses the error dialog if one
 * exists.
 */
package app.course.ui.listener

import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.android.course.ui.dialog.VideoErrorDialog

internal class ErrorDialogRefreshListener(private val activity: VideoCourseDetailActivity) :
    VideoErrorDialog.RefreshListener {
    override fun onRefresh() {
        //刷新
        activity.courseInfoVM.loadCourse(activity.courseId ?: "", true)
        activity.errorDialog.also {
            it?.dismiss()
        }
    }
}
