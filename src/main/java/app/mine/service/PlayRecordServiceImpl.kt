/*
 * Routed IPlayRecordService that reads and writes play records through MineRepo. Lookup results
 * are converted to CacheSnapshot by CommonUtils.convertDownloadInfo, and incoming snapshots are
 * mapped back to PlayRecordEntity on save.
 */
package app.mine.service

import android.content.Context
import app.cache.model.CacheSnapshot
import app.mine.db.entity.PlayRecordEntity
import app.mine.repo.MineRepo
import app.util.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IPlayRecordService

@Route(path = "/mine/playRecord")
class PlayRecordServiceImpl : IPlayRecordService {

    override fun init(context: Context) {

    }

    override suspend fun getRecord(userId: String, storyId: String): CacheSnapshot? {
        // An empty user or story id returns null without querying the repository.
        if (userId.isNullOrEmpty() || storyId.isNullOrEmpty()) {
            return null
        }
        return MineRepo.getPlayRecord(userId, storyId)?.run {
            CommonUtils.convertDownloadInfo(this)
        }
    }

    override suspend fun findRecord(userId: String): CacheSnapshot? {
        // Looks up by user alone, and MineRepo.findPlayRecord decides which of that user's records
        // comes back.
        return MineRepo.findPlayRecord(userId)?.run {
            CommonUtils.convertDownloadInfo(this)
        }
    }

    override suspend fun saveRecord(snapshot: CacheSnapshot) {
        snapshot?.run {
            // Snapshot fields are reused: key becomes userId, defaulting to "0" when null, value
            // becomes storyId, extra becomes chapterId, and createdAt becomes the last position.
            val e = PlayRecordEntity()
            e.userId = key ?: "0"
            e.chapterId = extra ?: ""
            e.lastPos = createdAt
            e.storyId = value ?: ""
            e.updatedAt = updatedAt
            MineRepo.insertPlayRecord(e)
        }
    }
}
