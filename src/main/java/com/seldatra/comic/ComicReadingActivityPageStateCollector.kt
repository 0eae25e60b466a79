/*
 * Routes page load states from a flow to the reading list. Refresh and retry codes go straight to
 * the ComicReadingPageAdapter on the activity's rcvList. The refreshPages code redraws pages for
 * the view model's current reading mode, then requests immersive mode with the activity's show
 * delay. A null state or an unknown code does nothing.
 */
package com.seldatra.comic

import com.seldatra.comic.adpater.ComicReadingPageAdapter
import com.seldatra.comic.vo.ComicLoadState
import kotlinx.coroutines.flow.FlowCollector

class ComicReadingActivityPageStateCollector(
    private val activity: ComicReadingActivity
) : FlowCollector<ComicLoadState?> {
    override suspend fun emit(value: ComicLoadState?) {
        handlePageState(value)
    }

    private fun handlePageState(state: ComicLoadState?) {
        when (state?.code) {
            ComicLoadState.codes.refresh -> pageAdapter().refresh()
            ComicLoadState.codes.retry -> pageAdapter().retry()
            ComicLoadState.codes.refreshPages -> {
                val vm = activity.forwardGetReadingVM()
                activity.forwardRefreshPages(state, vm.readingMode)
                vm.triggerImmersiveMode(true, activity.forwardGetShowDelayMs())
            }
        }
    }

    /**
     * The adapter is cast on every call, so rcvList must already hold a ComicReadingPageAdapter
     * when a refresh or retry code arrives.
     */
    private fun pageAdapter(): ComicReadingPageAdapter {
        return activity.forwardGetBinding().rcvList.adapter as ComicReadingPageAdapter
    }
}
