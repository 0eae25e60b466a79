package com.seldatra.slip.repo.remote

import com.google.gson.annotations.SerializedName

/**
 * A user on the black list, as the server sends it.
 */
data class BlackListItem(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("head_wear") val headWear: String? = null,
)

/**
 * Answer of a black list change: result 1 done, 0 unchanged.
 */
data class BlackListActionResult(
    @SerializedName("result") val result: Int = -1,
    @SerializedName("black") val black: Boolean = false,
)
