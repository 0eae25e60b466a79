/*
 * Shows a module as a titled vertical list of navigation items and reports exposure for them. init
 * attaches an exposure helper to the item view under a fixed tag key. bindItem puts the module in
 * the plain view tag, and the exposure callback reads the module from that tag. Each bind replaces
 * the list's layout manager and adapter.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import vo.SquareVO

class VerticalNavViewHolder(itemView: View, listener: ClickListener) :
    WithTitleVH(itemView, listener) {
    init {
        // A missing recyclerView is passed on as null to the exposure helper.
        val recyclerView = findView(R.id.recyclerView) as RecyclerView?
        itemView.setTag(
            RecyclerViewExposeUtil.exposeTag2,
            RecyclerViewExposeUtil(recyclerView, NavExposeCallback())
        )
    }

    override fun bindItem(item: ModuleVO) {
        // Stored in the plain tag, apart from the keyed exposure tag, so NavExposeCallback can
        // find the current module.
        itemView.tag = item
        bindTitle(item)
        (findView(R.id.recyclerView) as RecyclerView?)?.run {
            // A new LinearLayoutManager and adapter are made on every bind, so no state from the
            // previous module carries over.
            layoutManager = LinearLayoutManager(this.context)
            // Nested scrolling is turned off so the inner list does not scroll separately inside
            // the outer panel list.
            isNestedScrollingEnabled = false
            VerticalNavItemAdapter(listener).apply {
                this@run.adapter = this
                this.submitList(item.items as List<SquareVO>) {
                    // The scroll runs in the submit callback, after the new list is applied, so a
                    // reused holder starts at the top.
                    this@run.scrollToPosition(0)
                }
            }
        }
        // A module with no items hides the whole row, including its title.
        itemView.isGone = item.items.isEmpty()
    }

    class NavExposeCallback : com.seldatra.android.ilisten.panel.trace.ExposeCallback {
        override fun onExpose(itemView: View, exposed: Boolean, position: Int) {
            if (exposed) {
                // On exposure, the module is reported first, then the square at that position. A
                // tag that is not a ModuleVO, or a position out of range, gives null for the
                // square.
                ExposeTracker.getInstance().exposeModule(itemView.tag as? ModuleVO)
                ExposeTracker.getInstance()
                    .exposeSquare((itemView.tag as? ModuleVO)?.items?.getOrNull(position) as? SquareVO)
            }
        }
    }
}
