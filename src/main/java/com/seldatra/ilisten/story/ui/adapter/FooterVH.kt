/*
 * Holds the footer row; bind ignores the item, so the footer shows only what its layout inflates
 * with.
 */
package com.seldatra.ilisten.story.ui.adapter

import com.seldatra.android.story.biz.databinding.StyRecmModuleItemFooterBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem

class FooterVH(
    val binding: StyRecmModuleItemFooterBinding
) : BaseBindingVH<ContentItem>(binding) {
    override fun bind(item: ContentItem) {
    }
}
