/*
 * Builds one flow-layout tag view per HotTag, showing its keyword and a delete mark. The
 * constructor flag fixes the mark's visibility for every tag in the adapter.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.widget.flow.FlowTagAdapter
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.ilisten.story.R
import vo.HotTag

/**
 * 搜索历史标签适配器: one tag per keyword; the delete mark shows when [deleteVisible].
 */
class TagAdapter(
    list: List<HotTag>,
    private val deleteVisible: Boolean,
    private val onDelClickListener: OnDelClickListener?
) : FlowTagAdapter<HotTag>(list) {

    interface OnDelClickListener {
        fun onDelClick(key: String?)
    }

    /**
     * Inflates a new view on every call. A tap on the delete mark passes this tag's keyword to the
     * listener, and does nothing when no listener was given.
     */
    override fun getView(parent: FlowLayout, position: Int, item: HotTag): View {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_history_layout, parent, false)
        itemView.findViewById<TextView>(R.id.search_history_name_tv).text = item.keyword()
        val deleteIv: ImageView = itemView.findViewById(R.id.search_history_tag_delete_iv)
        deleteIv.visibility = if (deleteVisible) View.VISIBLE else View.GONE
        deleteIv.setOnClickListener {
            onDelClickListener?.onDelClick(item.keyword())
        }
        return itemView
    }
}
