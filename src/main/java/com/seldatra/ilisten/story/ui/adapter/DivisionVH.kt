/*
 * Holds a divider row; bind ignores the item, so every divider shows its layout unchanged.
 */
package com.seldatra.ilisten.story.ui.adapter

import com.seldatra.android.story.biz.databinding.StyRecmModuleItemDivisionBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem

class DivisionVH(
    val binding: StyRecmModuleItemDivisionBinding
) : BaseBindingVH<ContentItem>(binding) {
    override fun bind(item: ContentItem) {
    }
}
