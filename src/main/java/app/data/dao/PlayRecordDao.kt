/*
 * Room queries on one user's audio play records: reads by story or by recency, the rows whose
 * updated_at is past sync_at for upload, inserts that overwrite rows with the same key, and a trim
 * that keeps only the newest stories.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.PlayRecordEntity

/**
 * 音频播放记录 (tb_play_record)
 */
@Dao
interface PlayRecordDao {
    /** Newest first; the default limit -1 returns all of the user's rows. */
    @Query("SELECT * FROM tb_play_record WHERE user_id = :userId ORDER BY updated_at DESC LIMIT :limit")
    suspend fun getRecentPlayRecords(userId: String?, limit: Int = -1): List<PlayRecordEntity>

    /**
     * At most one row for the user and story; null when there is none or either id is null.
     */
    @Query("SELECT * FROM tb_play_record WHERE user_id = :userId AND story_id = :storyId LIMIT 1")
    suspend fun getPlayRecord(userId: String?, storyId: String?): PlayRecordEntity?

    @Query("SELECT * FROM tb_play_record WHERE user_id = :userId ORDER BY updated_at DESC LIMIT 1")
    suspend fun findLastPlayRecord(userId: String?): PlayRecordEntity?

    /** Records changed since their last sync, newest first. */
    @Query("SELECT * FROM tb_play_record WHERE user_id = :userId AND sync_at < updated_at ORDER BY updated_at DESC LIMIT :limit")
    suspend fun listNeedUpload(userId: String?, limit: Int): List<PlayRecordEntity>

    /**
     * REPLACE overwrites a row with the same key; the result is the row id written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayRecord(record: PlayRecordEntity): Long

    /**
     * Returns one row id per record, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayRecords(records: List<PlayRecordEntity>): LongArray

    /**
     * Keeps the limit most recently updated story_ids and deletes the user's other rows; with
     * limit 50 and 60 rows, the 10 oldest go. Not suspend, so it runs on the calling thread.
     */
    @Query("DELETE FROM tb_play_record WHERE user_id = :userId AND story_id NOT IN(SELECT story_id FROM tb_play_record WHERE user_id = :userId ORDER BY updated_at DESC LIMIT :limit)")
    fun deleteOldRecordsByUser(userId: String?, limit: Int)
}
