/*
 * Sends the current user's locally stored video play records to the server, then marks as synced
 * only those records not saved again during the upload. The records are read and converted on the
 * IO dispatcher. The upload callback clears isUploading on both outcomes. On success a separate IO
 * coroutine reads the store again and compares it with the list that was sent. isUploading is
 * shared with VideoDownloadCallback, which reads and writes it through an import.
 */
package com.seldatra.ilisten.mine.record

import app.common.log.AppLog
import app.mine.db.entity.VideoPlayRecordEntity
import app.mine.repo.VideoRepo
import app.settings.SettingsAccessor
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordBean
import g.a.b.d.i.mine.api.callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 视频记录同步
 */
object SyncVideoRecordManager {

    /**
     * Prevents overlapping uploads; both this object and VideoDownloadCallback read and write it.
     */
    var isUploading: Boolean = false

    /**
     * Uploads every local video record of the current user, then marks them synced. The caller
     * sets isUploading first; every end of the upload clears it.
     */
    suspend fun uploadRecords() {
        // Kept outside withContext so the success callback can compare what was sent with what is
        // stored later.
        var records: List<VideoPlayRecordEntity>? = null
        val uploadData = withContext(Dispatchers.IO) {
            records = VideoRepo.getVideoRecord(SettingsAccessor.getUserId() ?: "0")
            records?.map {
                VideoRecordBean().apply {
                    video_id = it.videoId
                    chapter_id = it.chapterId
                    // Milliseconds become whole seconds by integer division, e.g. lastPos 90500
                    // gives at_time 90.
                    at_time = it.lastPos / 1000
                    last_update_time = it.updatedAt / 1000
                }
            } ?: emptyList()
        }
        // Covers both a null record list and an empty one, so nothing is sent.
        if (uploadData.isEmpty()) {
            AppLog.debug("SyncVideoRecordManager", "upload stop reason no data")
            isUploading = false
            return
        }
        AppLog.debug("SyncVideoRecordManager", "upload data : $uploadData")
        VideoRepo.uploadVideoRecord(uploadData, object : ResultCallback<String> {
            override fun onError(code: Int, msg: String?) {
                AppLog.debug("SyncVideoRecordManager", "upload onFailure code:$code msg:$msg")
                isUploading = false
            }

            override fun onSuccess(data: String) {
                isUploading = false
                AppLog.debug("SyncVideoRecordManager", "upload onSuccess")
                CoroutineScope(Dispatchers.IO).launch {
                    val sent = records ?: return@launch
                    val current = VideoRepo.getVideoRecord(SettingsAccessor.getUserId() ?: "0").orEmpty()
                    // A record matches only when videoId, chapterId and updatedAt all match a sent
                    // record, e.g. sent updatedAt 1000 and stored 2000 means it was replayed
                    // mid-upload and stays unsynced.
                    val unchanged = current.filter { c ->
                        sent.any { it.videoId == c.videoId && it.chapterId == c.chapterId && it.updatedAt == c.updatedAt }
                    }
                    unchanged.forEach { it.syncAt = it.updatedAt }
                    // The write is skipped when no record matched.
                    if (unchanged.isNotEmpty()) VideoRepo.insertVideoPlayRecords(unchanged)
                }
            }
        })
    }
}
