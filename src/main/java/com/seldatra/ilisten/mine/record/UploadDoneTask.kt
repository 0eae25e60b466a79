package com.seldatra.ilisten.mine.record

import app.mine.repo.MineRepo
import app.mine.db.entity.PlayRecordEntity
import kotlin.jvm.internal.Ref

/**
 * Marks the rows that LoadRecordsTask loaded. A null ref leaves the database untouched.
 */
internal class UploadDoneTask(
    private val recordEntitys: Ref.ObjectRef<List<PlayRecordEntity>?>
) {
    suspend fun run() {
        // Update Sync Time
        recordEntitys.element?.let {
            for (k in it) {
                k.syncAt = k.updatedAt
            }
            MineRepo.insertPlayRecords(it)
        }
    }
}
