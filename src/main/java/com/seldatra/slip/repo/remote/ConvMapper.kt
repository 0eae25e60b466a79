package com.seldatra.slip.repo.remote

import com.seldatra.slip.repo.local.ConvEntity

/**
 * Turns a server conversation into its stored row; one without id or user is dropped.
 */
object ConvMapper {
    fun toEntity(dto: ConvDto, myUserId: String): ConvEntity? {
        val convId = dto.convId?.takeIf { it.isNotEmpty() } ?: return null
        val user = dto.user ?: return null
        return ConvEntity(
            myUserId,
            convId,
            user.id,
            user.name,
            user.avatar,
            user.headWear,
            dto.remind,
            dto.lastSlip?.content,
            // sent_at is in seconds; the row keeps milliseconds
            (dto.lastSlip?.sentAt ?: 0L) * 1000
        )
    }
}
