/*
 * Shows a header card with a cover image from a ContentItem and passes clicks to the listener
 * together with that item. bind stores the item in itemView.tag, and the click handler reads it
 * back from there. A click on a view whose tag is not a ContentItem is ignored.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmHeaderItemCardLayoutBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.story.usecase.ContentItem

class HeaderCardViewHolder(
    val binding: StyRecmHeaderItemCardLayoutBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseBindingVH<ContentItem>(binding) {
    init {
        itemView.setOnClickListener {
            dispatchClick(clickListener, it)
        }
    }

    companion object {
        private fun dispatchClick(clickListener: (View, ContentItem) -> Unit, view: View) {
            val item = view.tag as? ContentItem ?: return
            clickListener(view, item)
        }
    }

    override fun bind(item: ContentItem) {
        itemView.tag = item

        // With no cover URL, bind returns after setting the tag, so the card stays clickable but
        // the image keeps its earlier content.
        val cover = item.coverUrl ?: return
        ImageLoader.request(cover)
            .placeholder(R.drawable.sty_bg_cover_def)
            .into(binding.cover)
    }
}
