/*
 * Binds a module into a card with a user-info header and a horizontal list of car items, and sends
 * clicks on the card's content area to the shared ClickListener. bindItem stores the module in the
 * item view's tag, binds the header and the list, and then attaches the content click for this
 * item.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO

class VipViewHolder(itemView: View, private val listener: ClickListener) : BaseVH<ModuleVO>(itemView) {

    private fun bindUserInfo(item: ModuleVO) {
        findView<TextView>(R.id.tvUserName)

        findView<TextView>(R.id.tvUserSubtitle)
    }

    private fun bindCarList(item: ModuleVO) {
        // A new layout manager and VipCarAdapter are created on every bind, so a recycled holder
        // never shows the previous module's list.
        val recyclerView = findView<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply {
            // Nested scrolling is turned off so this horizontal list does not take part in the
            // parent list's nested scroll.
            this.isNestedScrollingEnabled = false
        }
        recyclerView?.let {
            // The horizontal manager is given the context, the count 5, and 10dp converted to
            // pixels for this screen.
            it.layoutManager = NumLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, 5, DensityUtils.dp2px(itemView.context, 10f)
            )
        }
        val adapter = VipCarAdapter(listener)
        recyclerView?.adapter = adapter
        adapter.submitList(item.items)
    }

    override fun bindItem(item: ModuleVO) {
        itemView.tag = item

        bindUserInfo(item)
        bindCarList(item)
        findView<View>(R.id.clContent)?.let {
            it.setOnClickListener { v ->  listener.onClick(v,item)}
        }

    }
}
