package media

import com.google.gson.annotations.SerializedName

/** One object of a record list as the server sends it. */
class MediaDto(
    val id: String? = null,
    val type: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val cover: String? = null,
    val link: String? = null
)

/** One page of a record list: its objects and the token of the next page (none at the end). */
class MediaPage(
    @SerializedName("page_token")
    val pageToken: String? = null,
    val list: List<MediaDto>? = null
)
