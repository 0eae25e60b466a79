package model

import com.google.gson.annotations.SerializedName

/**
 * One count of a profile (follows, followers, ...): [type] indexes the stat titles, [isDenied] and
 * [visibility] 0 say the owner does not show it, [route] is the page it opens.
 */
data class StatItem(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("is_denied") val isDenied: Boolean = false,
    @SerializedName("visibility") val visibility: Int = 1,
    @SerializedName("route") val route: String? = null,
)
