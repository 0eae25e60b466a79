package app.course.player

import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.vplayer.player.VideoView
import xyz.doikki.videoplayer.player.BaseVideoView

/**
 * 播放状态上报器
 */
class PlayStateSyncListener : VideoView.SimpleOnStateChangeListener() {
    override fun onPlayStateChanged(state: Int) {
        when (state) {
            // play states on which the play records get synced
            BaseVideoView.STATE_ERROR,
            BaseVideoView.STATE_START_ABORT,
            BaseVideoView.STATE_PAUSED,
            BaseVideoView.STATE_PLAYBACK_COMPLETED -> {
                // Only these states trigger an upload; nothing happens without a sync service.
                CourseRepo.syncPlayRecordService?.uploadRecords()
            }
        }
    }
}
