package com.seldatra.slip.model

import com.seldatra.slip.repo.local.ConvEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the conversation list.
 */
data class ConvItem(
    val id: String,
    val user: User,
    val subtitle: String?,
    val time: String?,
    val remind: String?,
) {
    data class User(
        val id: String,
        val nickname: String?,
        val avatar: String?,
        val headWear: String?,
    )

    companion object {
        fun fromEntity(entity: ConvEntity): ConvItem {
            val time = if (entity.lastReceivedAt > 0) {
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(entity.lastReceivedAt))
            } else {
                null
            }
            val remind = when {
                entity.remindSize <= 0 -> null
                entity.remindSize > 99 -> "99+"
                else -> entity.remindSize.toString()
            }
            return ConvItem(
                entity.convId,
                User(entity.targetUserId, entity.targetUserName, entity.targetAvatar, entity.targetHeadWear),
                entity.lastContent,
                time,
                remind
            )
        }
    }
}
