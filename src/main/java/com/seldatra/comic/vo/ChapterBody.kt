package com.seldatra.comic.vo

import com.google.gson.annotations.SerializedName

/**
 * The reading setting of a comic (sent to and read from the server): reading mode (1 right to
 * left, 2 left to right, 3 top to bottom), automatic buying of the next paid chapter, and the
 * selected entry.
 */
data class ChapterBody(
    @SerializedName("comic_id") val comicId: String,
    @SerializedName("reading_mode") var readingMode: Int,
    @SerializedName("auto_buy") var autoBuy: Boolean,
    @SerializedName("selected") var selected: Int = 0,
)
