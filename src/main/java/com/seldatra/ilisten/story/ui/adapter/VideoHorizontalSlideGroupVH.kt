/*
 * Shows a group of short videos as tabs above one horizontal list. bind2 turns each
 * ContentGroupTab of the group into a tab that carries the tab object as its tag. Selecting a tab
 * submits that tab's items to the shared inner ListAdapter, which renders each item as a
 * Rectangle_16_9_VH. The tab listener, layout manager and spacing decoration are set once in init,
 * so a recycled holder only rebuilds its tabs and list contents.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemGroupHorizontalVideoBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemVideoBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.usecase.ContentGroup
import com.seldatra.ilisten.story.usecase.ContentGroupTab
import com.seldatra.ilisten.story.usecase.ContentItem

/**
 * 模块：小视频组
 * 特点：横向滑动；
 * 支持分组内切换；
 */
internal class VideoHorizontalSlideGroupVH(
    private val binding: StyRecmModuleItemGroupHorizontalVideoBinding,
    itemStyle: Int,
    itemSpacing: Int,
    onClickListener: ((View, ContentItem) -> Unit)
) : BaseBindingVH<ContentGroup>(binding) {

    private val clickListener = onClickListener
    private val adapter = ListAdapter(itemStyle, itemSpacing, onClickListener)

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                ((tab.tag as? ContentGroupTab)?.items() ?: emptyList()).let {
                    adapter.submitList(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.root.findViewById<RecyclerView>(R.id.module_recyclerview).run {
            adapter = this@VideoHorizontalSlideGroupVH.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // The decoration is added only when spacing is positive, and only here, so rebinding
            // never stacks decorations.
            if (this@VideoHorizontalSlideGroupVH.adapter.itemSpacing > 0) {
                addItemDecoration(
                    ClingSpaceItemDecoration(
                        0,
                        itemSpacing,
                        0,
                        0
                    )
                )
            }
        }
    }

    override fun bind2(item: ContentGroup) {
        // Old tabs and items are cleared first, so a group with no tabs shows nothing from the
        // previous group. Adding the first tab to the empty TabLayout selects it, which fires
        // onTabSelected and fills the list.
        binding.tabLayout.removeAllTabs()
        adapter.submitList(emptyList())
        item.items()?.forEach {
            // Every element of items() must be a ContentGroupTab; any other type makes this cast
            // throw.
            val subTab = it as ContentGroupTab
            // A null title shows as "Tab".
            binding.tabLayout.newTab().let { tab ->
                tab.text = it.title ?: "Tab"
                tab.tag = subTab
                binding.tabLayout.addTab(tab)
            }
        }
    }

    /**
     * itemSpacing is public because the outer init reads it from this adapter.
     */
    inner class ListAdapter(
        private val itemStyle: Int,
        val itemSpacing: Int,
        private val clickListener: ((View, ContentItem) -> Unit)
    ) : BaseListAdapter<ContentItem>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ContentItem> {
            val binding1 =
                StyRecmModuleItemVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return Rectangle_16_9_VH(binding1, itemStyle, clickListener)
        }
    }
}
