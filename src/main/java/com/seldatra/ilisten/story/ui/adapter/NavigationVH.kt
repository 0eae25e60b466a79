/*
 * One navigation cell: it shows an icon loaded by IconLoader with a default placeholder, shows a
 * title, and reports clicks with the bound item. bind writes the item into itemView.tag, which the
 * click handler reads. A click arriving when the tag is not a ContentItem is dropped.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemTwoColumnNaviLayoutBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem
import imageloader.IconLoader

class NavigationVH (
    val binding: StyRecmHeaderItemTwoColumnNaviLayoutBinding,
    clickListener:(View, ContentItem)->Unit
): BaseBindingVH<ContentItem>(binding) {
    init {
        itemView.setOnClickListener {
            dispatchClick(clickListener, it)
        }
    }

    companion object {
        private fun dispatchClick(clickListener:(View, ContentItem)->Unit, view: View) {
            val item = view.tag as?ContentItem?:return
            clickListener(view, item)
        }
    }

    override fun bind(item: ContentItem) {
        itemView.tag = item

        // A null coverUrl leaves the previous icon in place, while the title is still updated.
        item.coverUrl?.also {
            IconLoader.load(it)
                .placeholder(R.drawable.sty_bg_cover_def)
                .into(binding.cover)
        }
        binding.title.text = item.title
    }
}
