/*
 * Builds a horizontally sliding row: the outer holder inflates a recycler layout and passes it to
 * SlideVH. createItemViewHolder, overridden from SlideVH, supplies each inner cell as a
 * HorizontalVH. A HorizontalVH shows a cover loaded through IconLoader and a title, and it reports
 * clicks with the item stored in its tag. The class is open, so subclasses can return other cell
 * holders.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemHorizontalBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRecyclerBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem
import imageloader.IconLoader

open class HorizontalSlideVH(
    parent: ViewGroup,
    clickListener: (View, ContentItem) -> Unit
) : SlideVH(
    StyRecmModuleItemRecyclerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
    clickListener
) {
    /**
     * Inflates with attachToRoot false, so the cell gets layout params from itemParent but is not
     * added to it here.
     */
    override fun createItemViewHolder(
        itemParent: ViewGroup,
        clickListener: (View, ContentItem) -> Unit
    ): BaseBindingVH<ContentItem> {
        return HorizontalVH(
            StyRecmModuleItemHorizontalBinding.inflate(
                LayoutInflater.from(itemParent.context),
                itemParent,
                false
            ), clickListener
        )
    }

    class HorizontalVH(
        val binding: StyRecmModuleItemHorizontalBinding,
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

        /**
         * The tag is set before anything else so that clicks can read it. A null coverUrl leaves
         * the image unchanged, while the title is always set, and a null title shows as empty
         * text.
         */
        override fun bind(item: ContentItem) {
            itemView.tag = item
            binding.coverImage.let { cover ->
                item.coverUrl?.also {
                    IconLoader.load(it)
                        .placeholder(R.drawable.sty_bg_cover_def)
                        .into(cover)
                }
            }
            binding.titleText.text = item.title
        }
    }
}
