package model

import com.google.gson.annotations.SerializedName
import diff.DiffItem

/** The time list's row of new interactions: how many, and the users who made the latest ones. */
class UserInteractItem(
    @SerializedName("count") private val count: Int? = null,
    @SerializedName("users") private val users: List<InteractUser>? = null
) : DiffItem() {
    fun count(): Int? = count

    fun users(): List<InteractUser>? = users

    override fun getDiffId(): String = "user-interact"

    override fun getDiffContent(): String = "$count" + users.orEmpty().joinToString { it.avatarUrl().orEmpty() }

    /** A user who interacted. */
    class InteractUser(@SerializedName("avatar") private val avatar: String? = null) {
        fun avatarUrl(): String? = avatar
    }
}
