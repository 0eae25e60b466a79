/*
 * A card holder for the video layout that can force a fixed card width before the shared
 * BaseSquareVH binding runs.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemVideoBinding
import com.seldatra.ilisten.story.usecase.ContentItem

class Rectangle_16_9_VH(
    private val videoBinding: StyRecmModuleItemVideoBinding,
    private val cardWidth: Int = -1,
    clickListener: (View, ContentItem) -> Unit
) : BaseSquareVH(videoBinding, clickListener) {

    override fun getCoverView(): ImageView {
        return videoBinding.styCover
    }

    override fun bindItem(item: ContentItem) {
        // The default of -1, or any value of zero or less, keeps the width from the layout file.
        if (cardWidth > 0) {
            binding.root.layoutParams.apply {
                this.width = cardWidth
            }.run {
                // Assigning the params back makes the view request a new layout with the changed
                // width.
                binding.root.layoutParams = this
            }
        }
        super.bindItem(item)
    }
}
