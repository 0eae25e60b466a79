/*
 * Shows UserTop entries. Each row's root view draws itself through bindData, and a tap opens the
 * item's url through RouterHelper.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.databinding.ItemUserTopLayoutBinding
import model.UserTop
import router.RouterHelper

class UserTopAdapter : BaseListAdapter<UserTop>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<UserTop> {
        // As with the tag list, inflating without a parent leaves the root's layout_* attributes
        // unapplied.
        val binding = ItemUserTopLayoutBinding.inflate(LayoutInflater.from(parent.context))

        return TopItemViewHolder(binding)
    }

    inner class TopItemViewHolder(
        val binding: ItemUserTopLayoutBinding
    ) : BaseBindingVH<UserTop>(binding) {
        private fun handleClick(item: UserTop, view: View) {
            // Items with a null url ignore taps.
            val url = item.url ?: return
            RouterHelper.open(itemView.context, url)
        }

        override fun bind2(item: UserTop) {
            itemView.tag = item
            // The root view does all the rendering; the holder only stores the tag and the click
            // handler.
            binding.root.bindData(item)
            binding.root.setOnClickListener { handleClick(item, it) }
        }
    }
}
