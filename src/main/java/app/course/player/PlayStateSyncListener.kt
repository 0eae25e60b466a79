package app.course.player

import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.vplayer.player.VideoView

/**
 * 播放状态上报器
 */
class PlayStateSyncListener : VideoView.SimpleOnStateChangeListener() {
    override fun onPlayStateChanged(state: Int) {
        when (state) {
            // play states on which the play records get synced
            -1,
            8,
            4,
            5 -> {
                // Only states -1, 8, 4 and 5 trigger an upload; nothing happens without a sync
                // service.
                CourseRepo.syncPlayRecordService?.uploadRecords()
            }
        }
    }
}
