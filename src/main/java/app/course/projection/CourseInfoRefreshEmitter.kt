package app.course.projection

import androidx.lifecycle.LiveDataScope
import app.player.config.PlayerState
import app.repository.Resource
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.android.course.viewmodel.RequestSwitchLambda

class CourseInfoRefreshEmitter(
    private val courseInfo: Resource<PlayerState>,
    private val source: RequestSwitchLambda
) {
    /**
     * The playlist position comes from the request pair rather than a stored play record.
     */
    suspend fun emit(liveDataScope: LiveDataScope<Resource<PlayerState>>) {
        val courseInfoData = courseInfo.data
        if (courseInfoData != null) {
            VideoCourseInfoVM.updatePlayList(
                source.owner.viewModel,
                courseInfoData,
                null,
                source.request.first,
                source.request.second,
                2
            )
        }
        // Emitted whether or not data was present.
        liveDataScope.emit(courseInfo)
    }
}
