package com.seldatra.slip.model

import com.google.gson.annotations.SerializedName

/**
 * A ready-made text the user may pick instead of typing.
 */
data class SlipOption(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
) {
    @Transient
    var selected: Boolean = false
}
