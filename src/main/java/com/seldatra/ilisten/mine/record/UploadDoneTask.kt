package com.seldatra.ilisten.mine.record

import app.mine.repo.MineRepo
import app.mine.db.entity.PlayRecordEntity
import kotlin.jvm.internal.Ref

/**
 * Marks the rows that LoadRecordsTask loaded and that are unchanged since. A null ref leaves the
 * database untouched.
 */
internal class UploadDoneTask(
    private val recordEntitys: Ref.ObjectRef<List<PlayRecordEntity>?>
) {
    suspend fun run() {
        // Update Sync Time
        recordEntitys.element?.let {
            // Rows the player saved again while the upload was out keep their newer values.
            val unchanged = it.filter { k -> MineRepo.getPlayRecord(k.userId, k.storyId)?.updatedAt == k.updatedAt }
            for (k in unchanged) {
                k.syncAt = k.updatedAt
            }
            MineRepo.insertPlayRecords(unchanged)
        }
    }
}
