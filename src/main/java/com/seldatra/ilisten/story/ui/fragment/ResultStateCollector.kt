/*
 * Pushes a successfully loaded story detail into the fragment's views and state; other statuses do
 * nothing.
 */
package com.seldatra.ilisten.story.ui.fragment

import kotlinx.coroutines.flow.FlowCollector
import model.StoryDetail
import app.repository.Resource

internal class ResultStateCollector(
    private val fragment: StoryDetailFragment
) : FlowCollector<Resource<StoryDetail>> {
    override suspend fun emit(value: Resource<StoryDetail>) {
        when (value.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // A success without data ends here, before anything is rendered.
                val detail = value.data ?: return
                fragment.renderDetail(detail, true)
                // The VIP flag is only ever set to true here and never cleared.
                if (value.data?.isVipOnly() == true) {
                    fragment.setVipFlag(true)
                }
                fragment.renderPlayInfo(value.data ?: return)
                fragment.renderTitle(value.data ?: return)
                fragment.updateCommentEntry(value.data?.isCommentEnabled() ?: false)
                fragment.updateCover(value.data?.cover)
                fragment.updateStoryId(value.data?.id)
            }
            else -> {

            }
        }
    }
}
