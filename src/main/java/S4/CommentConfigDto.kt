package S4

import com.google.gson.annotations.SerializedName

/**
 * The server's comment settings of one content: whether comments can be written and the tip
 * shown when they can't; whether its comments are shown at all and the tip shown when not.
 */
class CommentConfigDto(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("tip") val tip: String?,
    @SerializedName("visible") val visible: Boolean? = null,
    @SerializedName("visible_tip") val visibleTip: String? = null
)
