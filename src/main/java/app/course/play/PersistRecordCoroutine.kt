/*
 * Saves a playback record through the record service, and does nothing when no service is set.
 */
package app.course.play

import app.cache.CacheRecord

/**
 * 请在 IO 线程处理
 * */
internal object PersistRecordCoroutine {
    suspend fun run(entity: CacheRecord) {
        val service = VideoPlayerManager.recordService ?: return
        service.saveVideoRecord(entity)
    }
}
