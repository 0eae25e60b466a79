/*
 * Room access to cached ads in tb_ad. findByPosition returns LiveData, which re-emits whenever the
 * table changes.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.AdEntity

@Dao
interface AdDao {
    /** The ads of a position whose time range holds now. */
    @Query("SELECT * FROM tb_ad WHERE position = :position AND start_time <= :now AND end_time >= :now")
    fun findByPosition(position: String, now: Long): LiveData<List<AdEntity>>

    @Query("DELETE FROM tb_ad WHERE position = :position")
    fun deleteByPosition(position: String)

    /**
     * REPLACE overwrites a row with the same id, so reinserting an ad updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<AdEntity>)
}
