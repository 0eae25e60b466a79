/*
 * Forwards each non-null buying state from a flow to the fragment's handleBuying; null emissions
 * are skipped and collection continues.
 */
package com.seldatra.ilisten.story.ui.fragment

import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val fragment: StoryDetailFragment
) : FlowCollector<StoryDetailVM.BuyingState?> {
    override suspend fun emit(value: StoryDetailVM.BuyingState?) {
        if (value == null) return
        fragment.handleBuying(value)
    }
}
