/*
 * Runs one upload pass. It loads pending records on the IO dispatcher, then either stops and
 * clears isSyncing when none are pending, or posts them through MineRepo.uploadAudioRecords with
 * an UploadCallback. The ref created here carries the loaded entities from LoadRecordsTask to
 * UploadDoneTask.
 */
package com.seldatra.ilisten.mine.record

import app.common.log.AppLog
import app.mine.repo.MineRepo
import app.mine.db.entity.PlayRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class UploadTask {
    suspend fun run() {

        val recordEntitys = Ref.ObjectRef<List<PlayRecordEntity>?>()
        recordEntitys.element = null

        // LoadRecords
        val list = withContext(Dispatchers.IO) {
            LoadRecordsTask(
                recordEntitys
            ).run()
        }

        // Post
        when {
            list.isEmpty() -> {
                AppLog.debug("SyncRecordManager", "upload stop reason no data")
                SyncRecordManager.isSyncing = false
            }
            else -> {
                AppLog.debug("SyncRecordManager", "upload data : $list")
                MineRepo.uploadAudioRecords(
                    UploadCallback(recordEntitys),
                    list)
            }
        }
    }
}
