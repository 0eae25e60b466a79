/*
 * A horizontally scrolling row of short videos. It inflates the shared recycler row layout for
 * SlideVH, passes along the spacing and click callback, and supplies the item holders.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRecyclerBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemVideoBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.usecase.ContentItem

/**
 * 小视频 横向滑动
 */
internal class VideoHorizontalSlideVH(
    parent: ViewGroup,
    spacing: Int,
    clickListener: ((View, ContentItem) -> Unit),
    private val itemStyle: Int
) : SlideVH(
    StyRecmModuleItemRecyclerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
    spacing,
    clickListener
) {
    /**
     * Builds one item holder: the video item layout bound as a Rectangle_16_9_VH with this row's
     * itemStyle and the given click callback.
     */
    override fun createItemViewHolder(
        itemParent: ViewGroup,
        clickListener: ((View, ContentItem) -> Unit)
    ): BaseBindingVH<ContentItem> {
        val binding =
            StyRecmModuleItemVideoBinding.inflate(LayoutInflater.from(itemParent.context), itemParent, false)
        return Rectangle_16_9_VH(binding, itemStyle, clickListener)
    }
}
