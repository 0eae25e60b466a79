package com.seldatra.slip.repo.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One conversation of the user u_id with the user t_uid.
 */
@Entity(
    tableName = "tb_slip_conv",
    primaryKeys = ["u_id", "c_id"],
    indices = [Index(value = ["u_id", "c_id"])]
)
data class ConvEntity(
    @ColumnInfo(name = "u_id") val userId: String,
    @ColumnInfo(name = "c_id") val convId: String,
    @ColumnInfo(name = "t_uid") val targetUserId: String,
    @ColumnInfo(name = "t_uname") val targetUserName: String?,
    @ColumnInfo(name = "t_avatar") val targetAvatar: String?,
    @ColumnInfo(name = "t_hw") val targetHeadWear: String?,
    @ColumnInfo(name = "rmd_size") val remindSize: Int,
    @ColumnInfo(name = "last_ctt") val lastContent: String?,
    @ColumnInfo(name = "last_rcv_at") val lastReceivedAt: Long,
)
