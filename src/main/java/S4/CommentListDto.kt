package S4

import com.google.gson.annotations.SerializedName

/**
 * One page of comments and the statistics of the content; the first page also names the stories
 * related to the content ([relations]).
 */
class CommentListDto(
    @SerializedName("list") val list: List<CommentDto>?,
    @SerializedName("page_token") val pageToken: String?,
    @SerializedName("has_more") val hasMore: Boolean?,
    @SerializedName("total") val total: Int?,
    @SerializedName("comment_count") val commentCount: Int?,
    @SerializedName("rate") val rate: String?,
    @SerializedName("show_depth_hint") val showDepthHint: Boolean?,
    @SerializedName("relations") val relations: List<RelationDto>? = null
) {
    /** A related story: its cover and the link that opens it. */
    class RelationDto(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("img") val cover: String?,
        @SerializedName("link") val link: String?
    )
}
