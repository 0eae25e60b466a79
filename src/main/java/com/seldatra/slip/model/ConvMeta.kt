package com.seldatra.slip.model

import com.google.gson.annotations.SerializedName

/**
 * Meta data of a conversation: the other user and the slip tickets left to send.
 */
data class ConvMeta(
    @SerializedName("target") val target: SlipUser? = null,
    @SerializedName("page") val page: Page? = null,
) {
    data class Page(
        @SerializedName("count") val count: Int = 0,
    )
}

/**
 * Answer of the conversation lookup: the resolved conversation id and its meta.
 */
data class ConvInfo(
    @SerializedName("conv_id") val convId: String? = null,
    @SerializedName("conv_meta") val convMeta: ConvMeta? = null,
)
