/*
 * Turns a course-loading result into a play-progress result with the same status, code and
 * message, and saves course media when data is present.
 */
package app.story.play

import androidx.lifecycle.LiveDataScope
import app.repository.Resource
import app.story.model.PlayPageData
import app.story.model.PlayProgress
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM

class PrepareCourseEmitter(
    val sty: Resource<PlayPageData>,
    val vm: CourseInfoVM, val storyId: String, val chapterId: String?
) {
    suspend fun emit(liveData: LiveDataScope<Resource<PlayProgress>>) {
        val pr: Resource<PlayProgress>
        val course = sty.data
        if (course == null) {
            // Without course data, the status is forwarded with null data and nothing is saved.
            pr = Resource(sty.status, null, sty.code, sty.message)
        } else {
            val prev = vm.convertCourseToPlayVO(storyId, chapterId, course)
            // Media is saved under the IDs the converted value carries, which may differ from the
            // requested storyId and chapterId.
            vm.saveCourseMedia(course, prev.storyId, prev.chapterId)
            pr = Resource(sty.status, prev, sty.code, sty.message)
        }
        liveData.emit(pr)
    }
}
