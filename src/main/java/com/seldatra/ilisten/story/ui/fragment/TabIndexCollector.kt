/*
 * Passes every emitted tab index, including negative ones, unchanged to the fragment's
 * applyTabIndex.
 */
package com.seldatra.ilisten.story.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class TabIndexCollector(
    private val fragment: StoryDetailFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.applyTabIndex(value)
    }
}
