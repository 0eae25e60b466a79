/*
 * Collects card indices from a flow and moves the activity's view pager, without animation, to the
 * tab that matches each index.
 */
package com.seldatra.android.course.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CurrentItemCollector(private val activity: VideoDetailActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        scrollToPage(value)
    }


    suspend fun scrollToPage(cardIndex: Int) {

        // Negative indices are ignored, so the pager stays on its current page.
        if (cardIndex < 0) {
            return
        }

        // The page change is posted to run later on the pager's UI thread instead of inside emit.
        activity.binding.viewPager.post {
            selectTab(activity, cardIndex)
        }
    }
    private fun selectTab(activity: VideoDetailActivity, tabIndex: Int) {
        activity.binding.viewPager.setCurrentItem(activity.getTabPositionOf(tabIndex), false)
    }

}
