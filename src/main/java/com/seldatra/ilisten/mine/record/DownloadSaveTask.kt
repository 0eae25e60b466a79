/*
 * Merges downloaded play records into the local database and then starts an upload. run does the
 * merge on the IO dispatcher and then reports success to the listener. It then clears isSyncing
 * and sets it again before launching UploadTask, so the flag stays set across the
 * download-then-upload chain. UploadTask or UploadCallback clears it when the upload ends.
 */
package com.seldatra.ilisten.mine.record

import app.BaseResultListener
import app.common.log.AppLog
import app.common.util.PreferenceStore
import app.settings.SettingsAccessor
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordListResult
import app.mine.db.entity.PlayRecordEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

internal class DownloadSaveTask(
    private val callback: BaseResultListener<Boolean>?,
    private val result: AudioRecordListResult.DataBean
) {

    suspend fun run() {

        // Merge
        withContext(Dispatchers.IO) {
            MergeRecordsTask(result).run()
        }

        // onSuccess
        callback?.onSuccess(true)

        // Sync Flag
        SyncRecordManager.isSyncing = false

        // Chain an upload right after the download
        if (true) {
            SyncRecordManager.isSyncing = true
            AppLog.debug("SyncRecordManager", "upload")
            CoroutineScope(Dispatchers.Main).launch {
                UploadTask().run()
            }
        }

    }


    class MergeRecordsTask(
        private val result: AudioRecordListResult.DataBean
    ) {

        suspend fun run() {
            val src = result.list
            if (src.isNullOrEmpty()) {
                return
            }
            // Server times arrive in seconds and are stored in milliseconds, so at_time 12 becomes
            // lastPos 12000. A missing id becomes an empty string and a missing time becomes 0.
            val tmp = ArrayList<PlayRecordEntity>()
            for (k in src) {
                k ?: continue
                val row = PlayRecordEntity()
                row.storyId = k.audio_id ?: ""
                row.chapterId = k.chapter_id ?: ""
                row.lastPos = (k.at_time ?: 0L) * 1000L
                row.updatedAt = (k.last_update_time ?: 0L) * 1000L
                row.userId = SettingsAccessor.provider?.getUserId() ?: "0"
                // Setting syncAt equal to updatedAt matches what UploadDoneTask writes after an
                // upload, so merged rows are stored as synced.
                row.syncAt = row.updatedAt
                tmp.add(row)
            }

            val needIns = ArrayList<PlayRecordEntity>()

            for (k in tmp) {
                val dst = MineRepo.getPlayRecord(
                    SettingsAccessor.provider?.getUserId() ?: "0",
                    k.storyId
                )
                // A server row is kept only when no local row exists for this user and story, or
                // when the local row is older. On equal times the local row is kept.
                if(dst == null || dst.updatedAt < k.updatedAt) {
                    needIns.add(k)
                }
            }

            MineRepo.insertPlayRecords(needIns)

            // Remember when the last sync happened, in seconds
            PreferenceStore.get("app_setting")
                .putLong("key_audio_record_sync", Calendar.getInstance().timeInMillis / 1000)

        }
    }

}
