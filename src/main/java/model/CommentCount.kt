package model

import com.google.gson.annotations.SerializedName

/**
 * The number of comments of a content.
 */
class CommentCount(
    @SerializedName("total") val total: Int?
) {
    val count: Int
        get() = total ?: 0
}
