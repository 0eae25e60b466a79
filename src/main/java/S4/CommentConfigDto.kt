package S4

import com.google.gson.annotations.SerializedName

/**
 * The server's comment settings of one content: whether comments can be written and the tip
 * shown when they can't.
 */
class CommentConfigDto(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("tip") val tip: String?
)
