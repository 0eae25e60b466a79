/*
 * Reloads the course whenever the observed value changes, ignoring the value itself. It passes the
 * activity's courseId, or an empty string when that is null, with true as the second argument.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.ui.VideoCourseDetailActivity

internal class CourseInfoRefreshObserver<T>(private val activity: VideoCourseDetailActivity) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        //刷新 CourseInfo
        if (activity.courseInfoVM != null) {
            activity.courseInfoVM.loadCourse(activity.courseId ?: "", true)
        }
    }
}
