/*
 * Room access to the search history: insert replaces a matching row, rows can be deleted by
 * keyword or all together, and loadSearchHistory observes the newest entries.
 */
package app.story.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.story.cache.entity.SearchHistoryEntity

/**
 * Room DAO for the search history; SearchHistoryDaoImpl is its implementation.
 */
@Dao
interface SearchHistoryDao {

    /**
     * This method is not suspend, so it blocks its calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: SearchHistoryEntity)

    @Query("DELETE FROM tb_search_history WHERE _keyword=:keyword")
    fun deleteByKeyword(keyword: String)

    @Query("DELETE FROM tb_search_history")
    fun deleteAll()

    /**
     * Newest first by _updated_at, at most limit rows; the LiveData emits again when the table
     * changes.
     */
    @Query("SELECT * FROM tb_search_history ORDER BY _updated_at DESC LIMIT :limit")
    fun loadSearchHistory(limit: Int): LiveData<List<SearchHistoryEntity>>

}
