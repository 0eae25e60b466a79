/*
 * Room access to each user's video favorites in tb_video_favorite, matched by user id and video
 * id. getVideoFavorites returns LiveData that Room refreshes when the table changes, while the
 * suspend methods find, insert or delete one entry from a coroutine.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.VideoFavoriteEntity

@Dao
interface VideoFavoriteDao {
    @Query("SELECT * FROM tb_video_favorite WHERE user_id = :userId LIMIT :max")
    fun getVideoFavorites(userId: String, max: Int): LiveData<List<VideoFavoriteEntity>>

    @Query("SELECT * FROM tb_video_favorite WHERE user_id = :userId AND video_id= :videoId")
    suspend fun findVideoFavorite(userId: String, videoId: String): VideoFavoriteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoFavorite(entity: VideoFavoriteEntity): Long

    /**
     * Takes videoId first, the reverse of findVideoFavorite's argument order, so callers must not
     * swap them.
     */
    @Query("DELETE FROM tb_video_favorite WHERE video_id=:videoId AND user_id = :userId")
    suspend fun deleteVideoFavorite(videoId: String, userId: String)

}
