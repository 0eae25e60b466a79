package S4

import com.google.gson.annotations.SerializedName

/**
 * One page of comments and the statistics of the content.
 */
class CommentListDto(
    @SerializedName("list") val list: List<CommentDto>?,
    @SerializedName("page_token") val pageToken: String?,
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("total") val total: Int?,
    @SerializedName("comment_count") val commentCount: Int?,
    @SerializedName("rate") val rate: String?,
    @SerializedName("show_depth_hint") val showDepthHint: Boolean?
)
