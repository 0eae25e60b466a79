package com.seldatra.slip.model

import com.google.gson.annotations.SerializedName

/**
 * One slip as the server sends it, in a page or as a newly received slip.
 */
data class SlipModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("sender") val sender: SlipUser? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("sent_at") val sentAt: Long = 0L,
)

/**
 * A user as shown in conversations.
 */
data class SlipUser(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("head_wear") val headWear: String? = null,
)
