/*
 * Binds a ContentGroup as a horizontal strip: bind2 hands the group's items to a nested list
 * adapter, whose item holders come from the subclass through createItemViewHolder. The
 * constructor's click callback is passed unchanged to that adapter and on to every item holder it
 * creates.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRecyclerBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.usecase.ContentGroup
import com.seldatra.ilisten.story.usecase.ContentItem

/**
 * 滑动列表 ViewHolder
 */
abstract class SlideVH(
    val binding: StyRecmModuleItemRecyclerBinding,
    val spacing: Int = RecyclerView.NO_POSITION,
    val clickListener: (View, ContentItem) -> Unit
) : BaseBindingVH<ContentGroup>(binding) {

    init {
        binding.moduleRecycler.apply {
            // The strip scrolls horizontally and is not reversed.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            // spacing defaults to NO_POSITION, which is -1, so no decoration is added unless a
            // positive value is passed; 0 adds none either.
            if (spacing > 0) {
                addItemDecoration(
                    ClingSpaceItemDecoration(0, spacing, 0, 0)
                )
            }
            // One adapter is created per holder and reused on each bind.
            adapter = SlideAdapter(clickListener)
        }
    }

    /**
     * The cast holds because init always installs a SlideAdapter. A null item list submits an
     * empty list, which clears items left over from a recycled group.
     */
    override fun bind2(item: ContentGroup) {
        (binding.moduleRecycler.adapter as SlideAdapter).submitList(item.items ?: emptyList())
    }

    /**
     * It is inner so it can call the outer holder's createItemViewHolder. It overrides no view
     * type, so every item in the strip goes through the same factory.
     */
    inner class SlideAdapter(val clickListener: (View, ContentItem) -> Unit) :
        BaseListAdapter<ContentItem>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ContentItem> {
            return createItemViewHolder(parent, clickListener)
        }
    }

    /**
     * Subclasses choose the item layout and must wire clickListener themselves.
     */
    abstract fun createItemViewHolder(
        parent: ViewGroup,
        clickListener: (View, ContentItem) -> Unit
    ): BaseBindingVH<ContentItem>
}
