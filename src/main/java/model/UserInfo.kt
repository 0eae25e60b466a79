package model

import com.google.gson.annotations.SerializedName

/** The user shown on a profile page. */
class UserInfo {
    @SerializedName("nickname")
    var nickname: String? = null

    /** 1 boy, 2 girl, else not set. */
    @SerializedName("gender")
    var gender: Int = 0

    /** When the user joined, in milliseconds. */
    @SerializedName("join_time")
    var joinTime: Long = 0

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("head_wear")
    var headWear: String? = null

    @SerializedName("description")
    var description: String = ""

    @SerializedName("can_edit")
    var canEdit: Boolean = false

    /** The user's id for conversations (slips) and reports. */
    @SerializedName("conv_uid")
    var convUid: String? = null

    @SerializedName("location")
    var location: String? = null

    @SerializedName("birth")
    var birth: Birth? = null

    /** Index into the zodiac names. */
    @SerializedName("zodiac_index")
    var zodiacIndex: Int = 0

    /** The child's age; [ageCode] -1 means not born yet. */
    class Birth {
        @SerializedName("age_code")
        var ageCode: Int = 0

        @SerializedName("age")
        var age: Int = 0
    }
}
