package com.seldatra.comic.vo

import app.account.AccountManager
import com.google.gson.annotations.SerializedName
import diff.DiffItem

/**
 * A chapter of a comic as the reading screen lists it. payType: 2 paid, 4 free once logged in,
 * any other value free. readPage/readOffset keep where the reader stopped in it.
 */
data class ChapterEntry(
    @SerializedName("chapter_id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("update_at") val updateAt: String? = null,
    @SerializedName("pay_type") val payType: Int = 0,
    @SerializedName("is_bought") val isBought: Boolean = false,
    @SerializedName("is_read") val isRead: Boolean = false,
) : DiffItem() {
    var isCurrent: Boolean = false
    var locked: Boolean = false
    var readPage: Int = 0
    var readOffset: Int = 0

    /** Bought, free, or free once logged in and the reader is logged in. */
    val isUnlocked: Boolean
        get() = isBought || (payType != 2 && (payType != 4 || AccountManager.isLogin()))

    override fun getDiffId(): String = id

    override fun getDiffContent(): String = "$id,$title,$cover,$updateAt,$payType,$isBought,$isRead,$isCurrent,$isUnlocked"
}
