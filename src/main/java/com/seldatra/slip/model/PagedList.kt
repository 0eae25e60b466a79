package com.seldatra.slip.model

/**
 * Items loaded page by page with a page token; a null or empty token after a page means no more.
 */
class PagedList<T>(val pageSize: Int) {
    private val list = mutableListOf<T>()

    val items: List<T>
        get() = list

    var pageToken: String? = null
        private set

    var hasMore: Boolean = true
        private set

    fun reset() {
        list.clear()
        pageToken = null
        hasMore = true
    }

    fun append(nextPageToken: String?, page: List<T>) {
        list.addAll(page)
        pageToken = nextPageToken
        hasMore = !nextPageToken.isNullOrEmpty()
    }

    fun remove(item: T) {
        list.remove(item)
    }
}
