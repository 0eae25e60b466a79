/*
 * Emits a course resource after switching the view model to its data. The data becomes the owner's
 * course info, the saved play record for this video is looked up, and its value and extra feed the
 * playlist update. The resource is then emitted unchanged.
 */
package app.course.projection

import androidx.lifecycle.LiveDataScope
import app.player.config.PlayerState
import app.repository.Resource
import app.settings.SettingsAccessor
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM

class CourseInfoSwitchEmitter(
    private val courseInfo: Resource<PlayerState>,
    private val videoId: String,
    private val owner: VideoCourseInfoVM
) {
    suspend fun emit(liveDataScope: LiveDataScope<Resource<PlayerState>>) {
        val courseInfoData = courseInfo.data
        if (courseInfoData != null) {
            owner.courseInfo = courseInfoData
            val playRecordService = owner.playRecordService
            val playRecord =
                if (playRecordService == null) null else {
                    // Falls back to user id "0" when there is no provider or no user id.
                    val userId: String = SettingsAccessor.provider?.userId ?: "0"
                    playRecordService.getVideoRecord(userId, videoId)
                }
            owner.updatePlayList(
                owner.courseInfo,
                null,
                playRecord?.value,
                playRecord?.extra
            )
        }
        liveDataScope.emit(courseInfo)
    }
}
