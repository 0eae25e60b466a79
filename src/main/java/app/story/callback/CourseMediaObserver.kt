/*
 * Reloads the course info when a media event's id belongs to this course, by writing the course id
 * back into the view model's story id input.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.StoryCourseDetailActivity

class CourseMediaObserver(val activity: StoryCourseDetailActivity) : Observer<Pair<Any?, Any?>> {
    override fun onChanged(event: Pair<Any?, Any?>) {
        // the course id is the part of the media id before "_"
        event.second?.let { e ->
            val arr = e.toString().split("_")
            // An id without "_" is compared with courseId as a whole.
            val ip = if (arr.size > 1) Pair(arr[0], arr[1]) else Pair(e.toString(), "")
            if (ip.first == activity.courseId) {
                activity.mCourseInfoVM.storyIdInput.value = activity.courseId ?: ""
            }
        }
    }
}
