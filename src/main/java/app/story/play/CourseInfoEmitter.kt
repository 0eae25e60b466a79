/*
 * Stores loaded play-page data on the view model, then emits the resource unchanged to the
 * LiveData scope.
 */
package app.story.play

import androidx.lifecycle.LiveDataScope
import app.repository.Resource
import app.story.model.PlayPageData
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM

class CourseInfoEmitter(val rc: Resource<PlayPageData>, val vm: CourseInfoVM) {
    suspend fun emit(liveData: LiveDataScope<Resource<PlayPageData>>) {
        // 正常处理
        rc.data?.let {
            vm.courseInfo = it
        }
        liveData.emit(rc)
    }
}
