package com.seldatra.comic.vo

/**
 * How the reading list asks for pages: the mode code (initial load, reading forward or backward,
 * scrolling back, after an unlock), the RecyclerView scroll state it was made in, and the index the
 * view model stamps on it when it reports the scroll.
 */
class ComicLoadState(val mode: Int) {
    var scrollState: Int = -1
    var index: Int = -1
        private set

    fun setIndex(index: Int) {
        this.index = index
    }

    companion object {
        @JvmStatic fun initial(): Int = 0
        @JvmStatic fun forward(): Int = 1
        @JvmStatic fun backward(): Int = 2
        @JvmStatic fun scrollBack(): Int = 3
        @JvmStatic fun unlock(): Int = 4
    }
}
