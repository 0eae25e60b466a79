/*
 * Empty Room DAO interface; it declares no queries or updates.
 */
package app.cache.dao

import androidx.room.Dao

@Dao
interface PullDao {
}
