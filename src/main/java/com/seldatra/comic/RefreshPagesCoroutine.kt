/*
 * Pushes a reading page state into the reading list's adapter, passing the activity lifecycle, the
 * paging data, the page to scroll to and the page mode fixed at construction.
 */
package com.seldatra.comic

import com.seldatra.comic.adpater.ComicReadingPageAdapter
import com.seldatra.comic.vm.ComicReadingVM

class RefreshPagesCoroutine(
    private val activity: ComicReadingActivity,
    private val pageMode: Int
) {
    suspend operator fun invoke(pageState: ComicReadingVM.ComicPageState) {
        (activity.binding().rcvList.adapter as ComicReadingPageAdapter).submitPages(
            activity.lifecycle, pageState.pagingData, pageState.willScrollToPage, pageMode
        )
    }
}
