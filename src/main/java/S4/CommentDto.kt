/*
 * Gson shapes of one server comment and of the awards given on it. Each field reads the JSON key
 * named in its SerializedName and stays null when that key is missing. Replies nest as further
 * CommentDto objects, so a thread arrives as a tree.
 */
package S4

import com.google.gson.annotations.SerializedName

/**
 * One comment as the server sends it, with its replies and awards.
 */
class CommentDto(
    @SerializedName("id") val id: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("avatar_vip") val avatarVip: String?,
    @SerializedName("flags") val flags: List<Int>?,
    @SerializedName("content") val content: String?,
    @SerializedName("star") val star: Int?,
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("thumb_tag") val thumbTag: String?,
    @SerializedName("thumb_count") val thumbCount: Int?,
    @SerializedName("liked") val liked: Boolean?,
    @SerializedName("depth") val depth: String?,
    @SerializedName("replies") val replies: List<CommentDto>?,
    @SerializedName("awards") val awards: List<AwardDto>?
)

/**
 * One award on a comment: who gave it, its name and how many. A missing count is turned into 0 by
 * toAwardVo.
 */
class AwardDto(
    @SerializedName("user_name") val userName: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("award_name") val awardName: String?,
    @SerializedName("count") val count: Int?
)
