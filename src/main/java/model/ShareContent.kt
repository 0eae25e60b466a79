/*
 * Holds a user's editable profile as Gson reads and writes it; each property maps to the JSON key
 * in its annotation, not to its own name.
 */
package model

import com.google.gson.annotations.SerializedName

/** The editable user information of the user centre (profile edit page). */
class ShareContent {
    @SerializedName("uid")
    var userId: String? = null

    @SerializedName("nickname")
    var nickName: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("head_wear")
    var headWear: String? = null

    @SerializedName("background")
    var background: String? = null

    @SerializedName("bio")
    var bio: String? = null

    /**
     * Unlike the nullable fields, this stays 0 when the JSON lacks the key.
     */
    @SerializedName("gender")
    var gender: Int = 0

    @SerializedName("birthday")
    var birthDay: String? = null

    @SerializedName("province")
    var province: String? = null

    @SerializedName("city")
    var city: String? = null
}
