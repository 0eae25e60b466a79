package app.cache.dao

import androidx.room.Dao

/**
 * Room DAO for the tb_ad table. It declares no queries.
 */
@Dao
interface AdDao {
}
