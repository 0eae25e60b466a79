package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * One interest tag of a user (profile tags, tag editor). The profile page also shows a birth tag
 * and, on one's own page, an "add" button as tags.
 */
class UserTag : DiffItem() {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    /** Chosen by the user in the tag editor. */
    @SerializedName("is_choose")
    var selected: Boolean = false

    @SerializedName("is_highlight")
    var isHighlighted: Boolean = false

    /** Stands for the "add tag" button rather than a tag. */
    @Transient
    var isAddButton: Boolean = false

    override fun getDiffId(): String = id ?: name ?: ""

    override fun getDiffContent(): String = "$name|$selected|$isHighlighted"
}
