package model

import com.google.gson.annotations.SerializedName

/** A group of tags (one tab of the tag editor). */
class TagGroup {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
