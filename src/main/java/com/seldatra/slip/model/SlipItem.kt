package com.seldatra.slip.model

import com.seldatra.slip.repo.local.SlipEntity

/**
 * One slip of the chat list.
 */
data class SlipItem(
    val id: String,
    val clientId: String?,
    val sender: SlipUser,
    val type: String,
    val isSelf: Boolean,
    val content: String?,
    val time: Long,
)

fun SlipEntity.toSlipItem(): SlipItem =
    SlipItem(
        slipId,
        null,
        SlipUser(senderId, senderName, senderAvatar, senderHeadWear),
        contentType,
        senderId == userId,
        content,
        sortKey
    )
