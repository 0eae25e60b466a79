package com.seldatra.slip.repo.remote

import com.google.gson.annotations.SerializedName
import com.seldatra.slip.model.SlipModel

/**
 * One page of slips of a conversation; a null or empty token means no older page.
 */
data class SlipPage(
    @SerializedName("list") val list: List<Item>? = null,
    @SerializedName("page_token") val pageToken: String? = null,
) {
    data class Item(
        @SerializedName("slip") val slip: SlipModel? = null,
    )
}

/**
 * One page of conversations.
 */
data class ConvListPage(
    @SerializedName("list") val list: List<ConvDto>? = null,
    @SerializedName("page_token") val pageToken: String? = null,
)

/**
 * A conversation as the server sends it.
 */
data class ConvDto(
    @SerializedName("conv_id") val convId: String? = null,
    @SerializedName("user") val user: com.seldatra.slip.model.SlipUser? = null,
    @SerializedName("remind") val remind: Int = 0,
    @SerializedName("last_slip") val lastSlip: SlipModel? = null,
)

/**
 * Switch entries of the user; type "conv_open" with flag "1" means slips are open.
 */
data class SlipSwitcher(
    @SerializedName("list") val list: List<Item>? = null,
) {
    data class Item(
        @SerializedName("type") val type: String? = null,
        @SerializedName("flag") val flag: String? = null,
    )
}

/**
 * Global slip state of the user.
 */
data class SlipState(
    @SerializedName("enabled") val enabled: Int = -1,
    @SerializedName("count") val count: Int = 0,
)
