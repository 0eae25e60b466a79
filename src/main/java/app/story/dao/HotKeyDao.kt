package app.story.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.story.cache.entity.HotKeyEntity

/**
 * Room DAO for the search hot keys; HotKeyDaoImpl is its implementation.
 */
@Dao
interface HotKeyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHotKeys(hotKeys: List<HotKeyEntity>)

    @Query("SELECT * FROM tb_hot_key")
    suspend fun getAll(): List<HotKeyEntity>

}
