package com.seldatra.slip.repo.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Edit settings of one conversation: state flag, extra (json), hint and the options (json).
 */
@Entity(
    tableName = "tb_slip_conv_config",
    primaryKeys = ["u_id", "c_id"],
    indices = [Index(value = ["u_id", "c_id"])]
)
data class ConvConfigEntity(
    @ColumnInfo(name = "u_id") val userId: String,
    @ColumnInfo(name = "c_id") val convId: String,
    @ColumnInfo(name = "f") val flag: Int,
    @ColumnInfo(name = "ext") val ext: String?,
    @ColumnInfo(name = "hs") val hint: String?,
    @ColumnInfo(name = "ss") val options: String?,
)
