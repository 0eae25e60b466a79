/*
 * Pushes a loaded course resource into a LiveData builder, first giving its data and both request
 * strings to the view model's playlist update; the resource is emitted even when it has no data.
 */
package app.course.projection

import androidx.lifecycle.LiveDataScope
import app.player.config.PlayerState
import app.repository.Resource
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM

class CourseInfoRefreshEmitter(
    private val courseInfo: Resource<PlayerState>,
    private val request: Pair<String, String>,
    private val viewModel: VideoCourseInfoVM
) {
    suspend fun emit(liveDataScope: LiveDataScope<Resource<PlayerState>>) {
        val courseInfoData = courseInfo.data
        if (courseInfoData != null) {
            viewModel.updatePlayList(
                courseInfoData,
                null,
                request.first,
                request.second
            )
        }
        liveDataScope.emit(courseInfo)
    }
}
