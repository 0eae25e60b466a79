package app.course.projection

import androidx.lifecycle.LiveDataScope
import app.player.config.PlayerState
import app.repository.Resource
import app.settings.SettingsAccessor
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.android.course.viewmodel.VideoIdSwitchLambda

class CourseInfoSwitchEmitter(
    private val courseInfo: Resource<PlayerState>,
    private val source: VideoIdSwitchLambda
) {
    /**
     * Stores the loaded course info and merges the saved play record into the playlist. The
     * resource is then emitted unchanged.
     */
    suspend fun emit(liveDataScope: LiveDataScope<Resource<PlayerState>>) {
        val courseInfoData = courseInfo.data
        if (courseInfoData != null) {
            val viewModel = source.owner.viewModel
            viewModel.courseInfo = courseInfoData
            val playRecordService = viewModel.playRecordService
            val favRecord =
                if (playRecordService == null) null else {
                    // When provider or its userId is null, the record is looked up under "0".
                    val userId: String = SettingsAccessor.provider?.userId ?: "0"
                    playRecordService.getVideoRecord(userId, source.videoId)
                }
            val viewModel2 = source.owner.viewModel
            VideoCourseInfoVM.updatePlayList(
                viewModel2,
                viewModel2.courseInfo,
                null,
                favRecord?.value,
                favRecord?.extra,
                2
            )
        }
        // Emitted even when data is null, so states without data still reach observers.
        liveDataScope.emit(courseInfo)
    }
}
