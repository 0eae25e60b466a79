package com.seldatra.slip.model

import com.seldatra.slip.repo.remote.BlackListItem

/**
 * A user on the black list, as a row of the list.
 */
data class BlackUserVO(
    val userId: String,
    val nickname: String?,
    val avatar: String?,
    val headWear: String?,
)

object BlackUserMapper {
    /**
     * An entry without user id is dropped.
     */
    fun fromRemote(item: BlackListItem?): BlackUserVO? {
        val userId = item?.userId?.takeIf { it.isNotEmpty() } ?: return null
        return BlackUserVO(userId, item.nickname, item.avatar, item.headWear)
    }
}
