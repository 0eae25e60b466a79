/*
 * Binds each CategoryNode to one row that holds a title and its own horizontal RecyclerView. The
 * outer adapter only hands nodes to rows, while each row's inner ModuleItemRecycleAdapter holds
 * that node's stories. Clicks from every row reach the single itemClickListener passed to the
 * constructor.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.story.model.CategoryNode
import app.util.CommonUtils
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

/**
 * 推荐标签=>模块列表 适配器: one row per module, its name over a sideways list of its stories.
 */
class ModuleRecycleAdapter(
    val activity: FragmentActivity,
    val fragment: Fragment,
    private var itemClickListener: OnRecyclerViewItemClickListener?
) : BaseDiffAdapter<CategoryNode>() {

    /**
     * Replaces the whole list in place but makes no notify call itself, so the caller must refresh
     * the adapter afterwards for the change to show.
     */
    fun updateItems(nodes: List<CategoryNode>) {
        items.clear()
        items.addAll(nodes)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sty_recm_module_row, parent, false)
        return ModuleVH(view)
    }

    /**
     * The cast holds because onCreateViewHolder builds only ModuleVH rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ModuleVH).bind(items[position])
    }

    inner class ModuleVH(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.module_title)
        private val moduleList: RecyclerView = view.findViewById(R.id.module_recyclerview)
        private val moduleAdapter = ModuleItemRecycleAdapter()

        /**
         * Runs once per view holder, not once per bind. The layout manager, inner adapter and
         * click forwarding survive recycling; only the data changes in bind.
         */
        init {
            moduleList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            moduleList.adapter = moduleAdapter
            CommonUtils.bindLongClickListener(moduleList, object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    itemClickListener?.onItemClick(item, position)
                }
            })
        }

        /**
         * Rows are recycled, so the inner list is cleared before this node's stories are added. A
         * null storyList leaves the row empty rather than showing the previous node's stories.
         */
        fun bind(node: CategoryNode) {
            titleView.text = node.name
            titleView.visibility = if (node.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            moduleAdapter.items.clear()
            node.storyList?.let { moduleAdapter.items.addAll(it) }
            moduleAdapter.notifyDataSetChanged()
        }
    }
}
