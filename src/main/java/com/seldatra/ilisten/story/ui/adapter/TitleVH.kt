/*
 * Binds a module title row: the title text, plus a "more" button that passes the bound item to the
 * click callback.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.seldatra.android.story.biz.databinding.StyRecmModuleTitleBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem

class TitleVH(
    private val binding: StyRecmModuleTitleBinding,
    clickListener: ((View, ContentItem) -> Unit)
) : BaseBindingVH<ContentItem>(binding) {

    /**
     * Set once, this listener reads the item from itemView.tag, which bind2 sets, so taps made
     * before any bind are ignored.
     */
    init {
        binding.moreView.setOnClickListener { view ->
            (itemView.tag as? ContentItem)?.let {
                clickListener.invoke(view, it)
            }
        }
    }

    override fun bind2(item: ContentItem) {
        itemView.tag = item
        // A null or empty title hides the whole row. Otherwise the more button shows only when
        // moreLink is non-empty.
        if (!item.title.isNullOrEmpty()) {

            binding.titleView.text = item.title
            binding.root.isVisible = true

            if (item.moreLink().isNullOrEmpty()) {
                binding.moreView.isGone = true
            } else {
                binding.moreView.isVisible = true
            }
        } else {
            binding.root.isGone = true
        }
    }
}
