package com.seldatra.slip.model

import com.seldatra.slip.repo.local.ConvEntity

/**
 * The conversation shown in the chat header.
 */
data class ConvData(
    val convId: String,
    val user: User,
) {
    data class User(
        val userId: String,
        val userName: String?,
        val avatar: String?,
        val headWear: String?,
    )
}

fun ConvEntity.toConvData(): ConvData =
    ConvData(convId, ConvData.User(targetUserId, targetUserName, targetAvatar, targetHeadWear))
