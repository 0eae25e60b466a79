/*
 * Room access to tb_cache: insert replaces rows whose key clashes, and select returns one row
 * matching the key, or null.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.CacheEntity

@Dao
interface CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entities: CacheEntity)

    @Query("SELECT * FROM tb_cache WHERE _key = :key LIMIT 1")
    suspend fun select(key: String?): CacheEntity?
}
