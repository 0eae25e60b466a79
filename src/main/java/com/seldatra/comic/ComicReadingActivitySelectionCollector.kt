/*
 * Forwards selections from a flow to the activity's content-rating handler, with true as the extra
 * argument. It skips any selection whose first value is 0.
 */
package com.seldatra.comic

import kotlinx.coroutines.flow.FlowCollector

class ComicReadingActivitySelectionCollector(
    private val activity: ComicReadingActivity
) : FlowCollector<Pair<Int, String>> {
    override suspend fun emit(value: Pair<Int, String>) {
        handleSelection(value)
    }

    private fun handleSelection(selection: Pair<Int, String>) {
        if (selection.first != 0) {
            activity.forwardContentRated(selection, true)
        }
    }
}
