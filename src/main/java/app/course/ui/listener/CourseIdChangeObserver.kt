/*
 * Reloads course info when the emitted id matches the activity's current course id. Other ids are
 * ignored.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.ui.VideoCourseDetailActivity

class CourseIdChangeObserver<T>(private val activity: VideoCourseDetailActivity):
    Observer<T> {
    override fun onChanged(p0: T) {
        if(activity.courseId.equals(p0 as String?)){
            // Two null ids also count as a match, and then an empty id is loaded.
            activity.courseInfoVM.loadCourse(activity.courseId ?: "", false)
        }
    }
}
