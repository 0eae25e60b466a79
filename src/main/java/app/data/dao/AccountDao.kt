/*
 * Room access to tb_account rows by user_id: insert or replace, delete, and load at most one
 * account.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mine.db.entity.AccountEntity

/**
 * 账号信息
 */
@Dao
interface AccountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(account: AccountEntity)

    /**
     * A null userId matches no row in SQL, so nothing is deleted.
     */
    @Query("DELETE FROM tb_account WHERE user_id = :userId")
    suspend fun delete(userId: String?)

    /**
     * Returns null when no row has this user_id, and for a null userId.
     */
    @Query("SELECT * FROM tb_account WHERE user_id = :userId LIMIT 1")
    suspend fun loadUser(userId: String?): AccountEntity?
}
