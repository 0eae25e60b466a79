/*
 * Stored slip rows, keyed by user, conversation and slip id, so each slip id appears at most once
 * per user and conversation, and the slip mappers write sortKey in milliseconds.
 */
package com.seldatra.slip.repo.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One slip (message) of a conversation; sortKey is the send time.
 */
@Entity(
    tableName = "tb_slip_list",
    primaryKeys = ["u_id", "c_id", "s_id"],
    indices = [Index(value = ["u_id", "c_id", "s_id"])]
)
/**
 * sortKey holds the send time in milliseconds, because SlipMapper multiplies the server's seconds
 * by 1000; contentType falls back to "text".
 */
data class SlipEntity(
    @ColumnInfo(name = "u_id") val userId: String,
    @ColumnInfo(name = "c_id") val convId: String,
    @ColumnInfo(name = "s_id") val slipId: String,
    @ColumnInfo(name = "s_uid") val senderId: String,
    @ColumnInfo(name = "s_uk") val senderName: String?,
    @ColumnInfo(name = "s_avt") val senderAvatar: String?,
    @ColumnInfo(name = "s_hw") val senderHeadWear: String?,
    @ColumnInfo(name = "ctt") val content: String,
    @ColumnInfo(name = "ctt_type") val contentType: String,
    @ColumnInfo(name = "snt_at") val sortKey: Long,
)
