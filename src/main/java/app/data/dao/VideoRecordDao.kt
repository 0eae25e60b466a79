/*
 * Room queries on one user's video play records, which may hold several chapter rows per video:
 * reads by video, by chapter or by recency, the rows changed since their last sync, inserts that
 * overwrite rows with the same key, and a trim by recent videos.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.VideoPlayRecordEntity

/**
 * 视频播放记录 (tb_video_play_record)
 */
@Dao
interface VideoRecordDao {
    /** Newest first; the default limit -1 returns all of the user's rows. */
    @Query("SELECT * FROM tb_video_play_record WHERE user_id = :userId ORDER BY updated_at DESC LIMIT :limit")
    suspend fun getRecentPlayRecords(userId: String?, limit: Int = -1): List<VideoPlayRecordEntity>

    /**
     * With several chapter rows for the video, LIMIT 1 without ORDER BY returns any one of them;
     * use findChapter for a given chapter.
     */
    @Query("SELECT * FROM tb_video_play_record WHERE user_id = :userId AND video_id = :videoId LIMIT 1")
    suspend fun queryPlayRecord(userId: String?, videoId: String?): VideoPlayRecordEntity?

    @Query("SELECT * FROM tb_video_play_record WHERE user_id = :userId AND video_id = :videoId AND chapter_id = :chapterId LIMIT 1")
    suspend fun findChapter(userId: String?, videoId: String?, chapterId: String?): VideoPlayRecordEntity?

    /** Records changed since their last sync, newest first. */
    @Query("SELECT * FROM tb_video_play_record WHERE user_id = :userId AND sync_at < updated_at ORDER BY updated_at DESC LIMIT :limit")
    suspend fun listNeedUpload(userId: String?, limit: Int): List<VideoPlayRecordEntity>

    /**
     * REPLACE overwrites a row with the same key; the result is the row id written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayRecord(record: VideoPlayRecordEntity): Long

    /**
     * Returns one row id per record, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayRecords(records: List<VideoPlayRecordEntity>?): LongArray

    /**
     * The subquery picks video_id per row, so one video with several chapters can take several of
     * the count places: with count 2 and rows v1/chapter a, v1/chapter b, v2 (newest first) it
     * yields v1, v1 and v2 is deleted. Every row of a kept video stays, old chapters too. Runs on
     * the calling thread.
     */
    @Query("DELETE FROM tb_video_play_record WHERE user_id = :userId AND video_id NOT IN(SELECT video_id FROM tb_video_play_record WHERE user_id = :userId ORDER BY updated_at DESC LIMIT :count)")
    fun trimPlayRecords(userId: String?, count: Int)
}
