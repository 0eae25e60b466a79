/*
 * Restores the user's last saved chapter of a video and plays it. The record is loaded on the IO
 * dispatcher and its ids select the playlist item. The current item's URL is then loaded, seeked
 * to the saved progress and started, and listeners are told which item is playing.
 */
package app.course.play

import app.settings.SettingsAccessor
import app.util.CommonUtils
import com.seldatra.android.course.repo.CourseRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PlayLastRecordCoroutine {
    suspend fun run(videoId: String) {
        // Load the record on the IO dispatcher.
        val record = withContext(Dispatchers.IO) {
            val service = VideoPlayerManager.recordService ?: return@withContext null
            val userId = SettingsAccessor.provider?.userId ?: "0"
            service.getVideoRecord(userId, videoId)
        }

        // Select the recorded item as current.
        if (record != null) {
            // The media id joins the video and chapter ids, which `BuildRecordCoroutine` stores in
            // `value` and `extra`.
            val mediaId = CommonUtils.joinKey(record.value, record.extra)
            VideoPlayerManager.playList.setCurrentById(mediaId)
        }

        // Without a record, whichever item was already current is played, starting from 0.
        val curMedia = VideoPlayerManager.playList.current
        if (curMedia != null) {
            // The old playback is released before the new URL is set and started.
            VideoPlayerManager.getVideoView()?.release()
            VideoPlayerManager.getVideoView()?.setUrl(curMedia.url)
            VideoPlayerManager.seekAndStart(record?.createdAt ?: 0)
            CourseRepo.logEvent("click")

            val firedItem = VideoPlayerManager.findPlayingItem()
            // Listeners are notified only when a playing item is found.
            if (firedItem != null) {
                VideoPlayerManager.notifyListeners(firedItem)
            }
        }
    }
}
