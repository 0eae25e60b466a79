/*
 * Shows one row per CategoryNode, each with a title, a more button shown only when the node is
 * visible, and its own nested RecyclerView of the node's stories. The one clickListener given to
 * this adapter is passed both to the long-click binding on each nested list and to each nested
 * RankItemListAdapter, so taps inside any row reach the same callback.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.story.model.CategoryNode
import app.story.ui.listener.RankItemLongClickListener
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

/**
 * The rows come from the items list kept by BaseDiffAdapter, which getItemCount and
 * onBindViewHolder both read.
 */
class RankModuleListAdapter(
    val clickListener: OnRecyclerViewItemClickListener?,
) : BaseDiffAdapter<CategoryNode>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.sty_recm_module_rank_item_layout, viewGroup, false)
        return RankModuleItemHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // The cast holds because onCreateViewHolder only ever returns RankModuleItemHolder.
        val holder = viewHolder as RankModuleItemHolder
        val item = items[index]
        holder.titleView.text = item.name
        // The tag is set before the visibility check, so even a hidden button carries the node of
        // the row it was last bound to.
        holder.moreButton.tag = item
        if (item.visible) {
            holder.moreButton.visibility = View.VISIBLE
            // The listener is built from the holder and the position at bind time.
            holder.moreButton.setOnClickListener(
                RankItemLongClickListener(
                    holder,
                    index
                )
            )
        } else {
            holder.moreButton.visibility = View.GONE
        }

        CommonUtils.bindLongClickListener(holder.recyclerView, object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(view: View, index: Int) {
                clickListener?.onItemClick(view, index)
            }
        })

        // A new nested adapter is created and attached on every bind, so a recycled row never
        // keeps the previous row's adapter.
        val adapter = RankItemListAdapter(clickListener).apply {
            holder.recyclerView.adapter = this
        }

        // A null storyList becomes an empty list, so the nested adapter always receives a list.
        adapter.updateData(item.storyList ?: emptyList())
    }

    inner class RankModuleItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.rank_title)
        val recyclerView: RecyclerView = view.findViewById(R.id.rank_list)
        val moreButton: View = view.findViewById(R.id.rank_more_btn)
        /**
         * Lets code that holds only the holder reach the outer adapter.
         */
        val adapter: RankModuleListAdapter get() = this@RankModuleListAdapter
    }
}
