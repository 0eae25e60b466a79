package model

import paging.PagedResult

/** The loaded pages of a follow list and the list's total as the server counts it (-1 unknown). */
class ListState : PagedResult<FollowItem>() {
    var totalCount: Int = -1

    val items: List<FollowItem>
        get() = list

    /** At most the first page is loaded ([page] is the next page to ask for). */
    fun isFirstPage(): Boolean = page <= 2

    /** No page is left to load. */
    fun isLastPage(): Boolean = !hasMore()

    override fun reset() {
        super.reset()
        totalCount = -1
    }
}
