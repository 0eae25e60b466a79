/*
 * Hosts a nested list of navigation entries for a ContentGroup. The inner adapter is created once
 * per holder with the click listener. Each bind hands it the group's items, or an empty list when
 * items is null.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemTwoColumnNavigationLayoutBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentGroup
import com.seldatra.ilisten.story.usecase.ContentItem

class HeaderTwoNavigationViewHolder(
    val binding: StyRecmHeaderItemTwoColumnNavigationLayoutBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseBindingVH<ContentGroup>(binding) {
    init {
        binding.list.apply {
            isNestedScrollingEnabled = false
            adapter = HeaderTwoNavigationAdapter(clickListener)
        }
    }

    override fun bind(item: ContentGroup) {
        (binding.list.adapter as HeaderTwoNavigationAdapter).submitList(item.items ?: emptyList())
    }
}
