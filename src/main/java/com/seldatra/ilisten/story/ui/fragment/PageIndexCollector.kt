/*
 * Moves the view pager to each emitted page index without animation; negative values are dropped.
 */
package com.seldatra.ilisten.story.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class PageIndexCollector(
    private val fragment: StoryDetailFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value < 0) return
        fragment.binding.viewPager.setCurrentItem(value, false)
    }
}
