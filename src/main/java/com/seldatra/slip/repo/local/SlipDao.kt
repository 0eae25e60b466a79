package com.seldatra.slip.repo.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SlipDao {
    // conversations
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConvs(list: List<ConvEntity>)

    @Query("DELETE FROM tb_slip_conv WHERE u_id = :userId")
    suspend fun deleteConvs(userId: String)

    @Query("SELECT * FROM tb_slip_conv WHERE u_id = :userId ORDER BY last_rcv_at DESC")
    fun pagingConvs(userId: String): PagingSource<Int, ConvEntity>

    @Query("SELECT * FROM tb_slip_conv WHERE u_id = :userId AND c_id = :convId")
    fun observeConv(userId: String, convId: String): Flow<ConvEntity?>

    // conversation config
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(config: ConvConfigEntity)

    @Query("SELECT * FROM tb_slip_conv_config WHERE u_id = :userId AND c_id = :convId")
    fun observeConfig(userId: String, convId: String): Flow<ConvConfigEntity?>

    // slips
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSlips(list: List<SlipEntity>)

    @Query("DELETE FROM tb_slip_list WHERE u_id = :userId")
    suspend fun deleteSlips(userId: String)

    @Query("DELETE FROM tb_slip_list WHERE u_id = :userId AND c_id = :convId")
    suspend fun deleteConvSlips(userId: String, convId: String)

    @Query("SELECT * FROM tb_slip_list WHERE u_id = :userId AND c_id = :convId ORDER BY snt_at DESC LIMIT 1")
    suspend fun findLatest(userId: String, convId: String): SlipEntity?

    @Query("SELECT * FROM tb_slip_list WHERE u_id = :userId AND c_id = :convId ORDER BY snt_at ASC")
    fun pagingSlips(userId: String, convId: String): PagingSource<Int, SlipEntity>

    // reminders
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRemind(remind: SlipRemindEntity)

    @Query("SELECT rmd_s FROM tb_slip_remind WHERE u_id = :userId")
    fun observeRemind(userId: String): Flow<Int?>
}
