/*
 * Loads up to 50 play records that need uploading for the current user, falling back to user "0"
 * when no provider is set. It converts them into upload beans. The loaded entities are also stored
 * in the shared ref, so UploadDoneTask can later mark those same rows as synced.
 */
package com.seldatra.ilisten.mine.record

import app.settings.SettingsAccessor
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordBean
import app.mine.db.entity.PlayRecordEntity
import kotlin.jvm.internal.Ref

internal class LoadRecordsTask(
    private val recordEntitys: Ref.ObjectRef<List<PlayRecordEntity>?>
) {

    suspend fun run() : List<AudioRecordBean> {
        val list = ArrayList<AudioRecordBean>()
        recordEntitys.element =
            MineRepo.listNeedUploadPlayRecords(
                SettingsAccessor.provider?.getUserId() ?: "0" ,
                50
            )
        recordEntitys.element?.let{
            for (k in it) {
                k ?: continue
                val item = AudioRecordBean()
                item.audio_id = k.storyId
                item.chapter_id = k.chapterId
                // Milliseconds are divided back to seconds with truncation, so a lastPos of 12345
                // is sent as an at_time of 12.
                item.at_time = k.lastPos / 1000L
                item.last_update_time = k.updatedAt / 1000L
                list.add(item)
            }
        }
        return list
    }

}
