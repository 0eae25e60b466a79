/*
 * Runs one pending scroll request. It takes the request from the adapter and looks up the matching
 * item in a snapshot of the activity's page adapter. On a match it scrolls the list there and
 * tells the reading view model. With no match it falls back to the first item.
 */
package com.seldatra.comic

import com.seldatra.comic.adpater.ComicReadingPageAdapter
import logging.LogUtil

class ComicReadingActivityScrollTask(
    private val adapter: ComicReadingPageAdapter,
    private val activity: ComicReadingActivity
) : () -> Unit {
    override fun invoke() {
        // consumePendingVm yields null when no request is waiting, and the task then returns at
        // once.
        val data = adapter.consumePendingVm() ?: return
        LogUtil.log("TRACE", "will scrollTo: $data")
        val pager = activity.forwardGetPageAdapter().snapshot()
        // An item matches only if both chapterId and pageIndex are equal; a request for page 3
        // skips page 3 of another chapter.
        val index = pager.items.indexOfFirst {
            it.chapterId == data.chapterId && it.pageIndex == data.pageIndex
        }
        if (index >= 0) {
            activity.setScrollEnabled(false)
            activity.forwardScrollToPosition(index)
            val vm = activity.forwardGetReadingVM()
            // In page mode, the activity is hinted the target page before the view model scrolls
            // to it.
            if (vm.isPageMode()) {
                activity.forwardHintPage(pager.items.getOrNull(index))
            }
            vm.scrollToPage(pager.items.getOrNull(index) ?: return, data.option)
        } else {
            // Without a match the list is not scrolled. An empty snapshot returns before
            // scrollToPage is called.
            val fallback = activity.forwardGetPageAdapter().snapshot()
            if (activity.forwardGetReadingVM().isPageMode()) {
                activity.forwardHintPage(fallback.items.getOrNull(0))
            }
            val vm = activity.forwardGetReadingVM()
            vm.scrollToPage(fallback.items.getOrNull(0) ?: return, data.option)
        }
    }
}
