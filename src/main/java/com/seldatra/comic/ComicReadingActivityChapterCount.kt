/*
 * Opens the chapter list only when count.first is 1; a null count or any other value opens the
 * chapter dialog instead.
 */
package com.seldatra.comic

fun ComicReadingActivity.onChapterCount(count: Pair<Int, Long>?) {
    if (null != count && count.first == 1) {
        showChapterList()
    } else {
        showChapterDialog()
    }
}
