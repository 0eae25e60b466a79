package com.seldatra.comic.vo

import com.google.gson.annotations.SerializedName

/**
 * The comic a reading screen shows: name, covers, score, reads, how its pages are laid out
 * (readingMode 1 right to left, 2 left to right, 3 top to bottom; landscape comics scroll on) and
 * its peripheral product.
 */
class ComicInfo {
    @SerializedName("name") var name: String? = null
    @SerializedName("icon") var icon: String? = null
    @SerializedName("cover") var coverUrl: String? = null
    @SerializedName("score") var score: Float = 0f
    @SerializedName("read_count") var readCount: Int = 0
    @SerializedName("is_landscape") var isLandscape: Boolean = false
    @SerializedName("reading_mode") var readingMode: Int = 3
    @SerializedName("is_vip") var isVip: Boolean = false
    @SerializedName("product_id") var productId: String? = null
    @SerializedName("product_type") var productType: String? = null
    @SerializedName("light_theme") var isLightTheme: Boolean = false
    @SerializedName("follow_system_theme") var followSystemTheme: Boolean = false

    /** Whether the reader owns the peripheral product (set after the detail loads). */
    var isOwned: Boolean = false

    val title: String
        get() = name ?: ""

    /** The reading screen's name for [readingMode]. */
    val pageMode: Int
        get() = readingMode
}
