package com.seldatra.comic.vo

import com.google.gson.annotations.SerializedName

/**
 * What the reading screen loads first: the comic, its chapters, the reader's setting and where
 * the reader stopped (chapterId, readPage), the count of chapters the reader may unlock, whether
 * paid chapters are sold through the order service (orderMode 1) and whether it has peripherals.
 */
class ChapterDetail {
    @SerializedName("comic") var comic: ComicInfo = ComicInfo()
    @SerializedName("chapters") var chapters: List<ChapterEntry>? = null
    @SerializedName("setting") var setting: ChapterBody = ChapterBody("", 3, false)
    @SerializedName("has_peripheral") var hasPeripheral: Boolean = false
    @SerializedName("order_mode") var orderMode: Int = 0
    @SerializedName("unlock_count") var chapterCount: Int = 0
    @SerializedName("chapter_id") var chapterId: String? = null
    @SerializedName("read_page") var readPage: Int = 0
    @SerializedName("sequence_text") var sequenceText: String? = null
    @SerializedName("content_id") var contentId: String? = null

    val info: ComicInfo?
        get() = comic

    fun markOwned(owned: Boolean) {
        comic.isOwned = owned
    }
}
