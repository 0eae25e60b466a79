package com.seldatra.comic.vo

import diff.DiffItem

/**
 * One page of a chapter in the reading list. A pageIndex of -1 (failed) or -2 (empty chapter)
 * marks the stand-in item of a chapter whose pages did not load. isUnlocked is false for a page of
 * a chapter the reader may not read yet (its buy or login panel shows over it).
 */
class ComicPageItem(
    val comicId: String,
    val chapterId: String,
    val isVip: Boolean = false,
    val pageIndex: Int = 1,
    val imageUrl: String = "",
    val hasMore: Boolean = true,
    val isUnlocked: Boolean = true,
) : DiffItem() {
    var chapterName: String? = null
    var width: Int = 0
    var height: Int = 0
    var pageNo: Int = pageIndex
    var pageCount: Int = 0
    var slices: List<PageSliceItem> = emptyList()
    var isAuthorized: Boolean = isUnlocked
    var isChapterEnd: Boolean = false
    var isLastChapter: Boolean = false
    var isHorizontal: Boolean = false
    var isFitHeight: Boolean = false
    var isFullPage: Boolean = false
    var isSplit: Boolean = false

    val needUnlock: Boolean
        get() = !isUnlocked

    /** Wider than high. */
    val isWide: Boolean
        get() = width > height

    /** The last page of its chapter. */
    val isEnd: Boolean
        get() = isChapterEnd

    /** "3/20" while the page count is known, else "". */
    val pageNumText: String
        get() = if (pageIndex > 0 && pageCount > 0) "$pageIndex/$pageCount" else ""

    fun setChapterEntry(entry: ChapterEntry?) {
        chapterName = entry?.title
    }

    override fun getDiffId(): String = "$comicId-$chapterId-$pageIndex"

    override fun getDiffContent(): String =
        "$imageUrl,$width,$height,$isUnlocked,$isAuthorized,$hasMore,${slices.size},$isChapterEnd,$isLastChapter"
}
