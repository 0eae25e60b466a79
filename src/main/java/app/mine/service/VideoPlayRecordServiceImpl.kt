/*
 * ARouter service registered at /mine/videoPlayRecord that reads and writes video play records.
 * Both lookups return null for an empty key before touching storage. Otherwise they query the
 * MineDBHelper video record DAO and convert the entity with CommonUtils.convertPlayInfo. Saving
 * copies a CacheRecord's fields into a VideoPlayRecordEntity and inserts it through VideoRepo.
 */
package app.mine.service

import android.content.Context
import app.cache.CacheRecord
import app.mine.db.entity.VideoPlayRecordEntity
import app.util.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IVideoPlayRecordService
import app.mine.repo.VideoRepo

@Route(path = "/mine/videoPlayRecord")
class VideoPlayRecordServiceImpl: IVideoPlayRecordService {

    override fun init(context: Context?) {

    }

    override suspend fun getVideoRecord(uid: String, mediaId: String): CacheRecord? {
        // An empty uid or mediaId returns null at once, and a missing row also ends as null
        // through the let.
        if (uid.isNullOrEmpty() || mediaId.isNullOrEmpty()) {
            return null
        }
        val entity = MineDBHelper.videoRecordDao.queryPlayRecord(uid, mediaId)
        return entity?.let { CommonUtils.convertPlayInfo(it) }
    }

    override suspend fun saveVideoRecord(
        chapterRecord: CacheRecord) {
        chapterRecord?.let {
            val entity = VideoPlayRecordEntity()
            // Field mapping: key becomes userId (default "0"), extra becomes chapterId, createdAt
            // is stored as lastPos, and value becomes videoId.
            entity.userId = it.key ?: "0"
            entity.chapterId = it.extra ?: ""
            entity.lastPos = it.createdAt
            entity.videoId = it.value ?: ""
            entity.updatedAt = it.updatedAt
            VideoRepo.insertVideoPlayRecord(entity)
        }
    }

    override suspend fun findVideoRecord(
        uid: String,
        videoId: String,
        chapterId: String
    ): CacheRecord? {
        // All three ids must be non-empty. If any one is empty, the result is null without a
        // query.
        if (uid.isNullOrEmpty() || videoId.isNullOrEmpty() || chapterId.isNullOrEmpty()) {
            return null
        }
        val entity = MineDBHelper.videoRecordDao.findChapter(uid, videoId, chapterId)
        return entity?.let { CommonUtils.convertPlayInfo(it) }
    }
}
