/*
 * Forwards each non-null status state from a flow to the fragment's applyViewState; null emissions
 * are skipped.
 */
package com.seldatra.ilisten.story.ui.fragment

import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val fragment: StoryDetailFragment
) : FlowCollector<StoryDetailVM.StatusState?> {
    override suspend fun emit(value: StoryDetailVM.StatusState?) {
        if (value == null) return
        fragment.applyViewState(value)
    }
}
