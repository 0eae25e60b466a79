/*
 * Builds a playback-progress record for the current user and saves it in the background. The user
 * id falls back to "0" when no provider is set. `createdAt` holds the progress, while `updatedAt`
 * holds the current wall-clock milliseconds.
 */
package app.course.play

import app.cache.CacheRecord
import app.settings.SettingsAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

internal object BuildRecordCoroutine {

    fun run(
        videoId: String, chapterId: String, progress: Long,
    ) {
        val entity = CacheRecord()
        val userId = SettingsAccessor.provider?.userId ?: "0"

        entity.key = userId
        entity.value = videoId
        entity.extra = chapterId
        entity.createdAt = progress
        entity.updatedAt = Calendar.getInstance().timeInMillis

        // Runs in a fresh IO scope, so `run` returns before the save finishes and the caller
        // cannot cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            PersistRecordCoroutine.run(entity)
        }
    }
}
