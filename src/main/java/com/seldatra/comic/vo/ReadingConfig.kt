package com.seldatra.comic.vo

/**
 * What the reading screen tells the page loader when it loads a chapter: whether the unlock tip
 * may show, whether the list is idle, whether the chapter read is a VIP chapter, the visible range,
 * the scroll offset and the screen width.
 */
data class ReadingConfig(
    val canShowUnlockTip: Boolean,
    val isScrollIdle: Boolean,
    val isVipChapter: Boolean,
    val firstVisibleIndex: Int,
    val lastVisibleIndex: Int,
    val scrollOffset: Int,
    val screenWidth: Int,
)
