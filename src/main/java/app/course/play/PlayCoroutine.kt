/*
 * Finds the current user's saved record for a story and chapter on the IO dispatcher, then plays
 * the given media from that record's stored position.
 */
package app.course.play

import app.settings.SettingsAccessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PlayCoroutine {

    suspend fun run(storyId: String, chapterId: String, mid: String) {
        // Load the record on the IO dispatcher.
        val record = withContext(Dispatchers.IO) {
            val service = VideoPlayerManager.recordService ?: return@withContext null
            val userId = SettingsAccessor.provider?.userId ?: "0"
            service.findVideoRecord(userId, storyId, chapterId)
        }
        // `createdAt` is the field `BuildRecordCoroutine` fills with progress, so it serves as the
        // start offset; with no service or no record, playback starts at 0.
        val startAt = record?.createdAt ?: 0

        VideoPlayerManager.playMedia(mid, startAt)
    }
}
