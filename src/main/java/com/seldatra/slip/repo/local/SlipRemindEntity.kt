package com.seldatra.slip.repo.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unread reminder count of one user.
 */
@Entity(tableName = "tb_slip_remind")
data class SlipRemindEntity(
    @PrimaryKey @ColumnInfo(name = "u_id") val userId: String,
    @ColumnInfo(name = "rmd_s") val remindSize: Int,
)
