package com.seldatra.slip.repo.remote

import com.seldatra.slip.model.SlipModel
import com.seldatra.slip.repo.local.SlipEntity

/**
 * Turns a server slip into its stored row; one without id or sender is dropped.
 */
object SlipMapper {
    fun toEntity(slip: SlipModel, userId: String, convId: String): SlipEntity? {
        val id = slip.id?.takeIf { it.isNotEmpty() } ?: return null
        val sender = slip.sender ?: return null
        return SlipEntity(
            userId,
            convId,
            id,
            sender.id,
            sender.name,
            sender.avatar,
            sender.headWear,
            slip.content ?: "",
            slip.contentType ?: "text",
            // sent_at is in seconds; the row keeps milliseconds
            slip.sentAt * 1000
        )
    }
}
