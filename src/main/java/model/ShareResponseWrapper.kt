package model

import com.google.gson.annotations.SerializedName

/** A user's profile as the user centre sends it. */
class ShareResponseWrapper {
    /** The user's editable information (profile edit page). */
    @SerializedName("data")
    var data: ShareContent? = null

    /** The user as the profile page shows it. */
    @SerializedName("content")
    var content: UserInfo? = null

    @SerializedName("stat_items")
    var statItems: List<StatItem>? = null

    /** Whether the signed-in user may see and interact with this profile. */
    @SerializedName("can_view")
    var canView: Boolean? = null

    /** The signed-in user has blocked this user. */
    @SerializedName("is_blocked")
    var isBlocked: Boolean = false

    @SerializedName("feeds_blocked")
    var feedsBlocked: Boolean? = null

    /** Why the user is muted, when muted. */
    @SerializedName("shut_up_text")
    var shutUpText: String? = null

    @SerializedName("share_url")
    var shareUrl: String? = null
}
