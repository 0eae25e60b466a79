/*
 * Room access to each user's audio favorites in tb_favorite, matched by user id and story id.
 * getFavorites returns LiveData that Room refreshes when the table changes, while the suspend
 * methods find, insert or delete one favorite and need a coroutine.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.FavoriteEntity

@Dao
interface FavoriteAudioDao {
    @Query("SELECT * FROM tb_favorite WHERE user_id = :userId LIMIT :max")
    fun getFavorites(userId: String, max: Int): LiveData<List<FavoriteEntity>>

    @Query("SELECT * FROM tb_favorite WHERE user_id = :userId AND story_id=:storyId")
    suspend fun findFavorite(userId: String, storyId: String): FavoriteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(entity: FavoriteEntity): Long

    /**
     * Takes storyId first, the reverse of findFavorite's argument order, so callers must not swap
     * them.
     */
    @Query("DELETE FROM tb_favorite WHERE story_id=:storyId AND user_id = :userId")
    suspend fun deleteFavorite(storyId: String, userId: String)

}
