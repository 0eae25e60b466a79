package com.seldatra.comic.vo

import diff.DiffItem

/**
 * One slice of a long comic page: its image, size and place in the page.
 */
class PageSliceItem(
    val page: ComicPageItem,
    val index: Int,
    val url: String,
    val width: Int,
    val height: Int,
    val isFixed: Boolean,
) : DiffItem() {
    override fun getDiffId(): String = "${page.diffId}-$index"

    override fun getDiffContent(): String = "$url,$width,$height,$isFixed"
}
