/*
 * Shows a ModuleVO whose items are SquareVO entries in a nested list run by
 * HeaderTwoNavigationAdapter, and reports exposure of those entries. The nested adapter is created
 * once in init and bind only swaps its list. The exposure callback looks squares up by position in
 * that adapter's current list, so it always reflects the most recently submitted data.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemTwoColumnNavigationLayoutBinding
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import vo.SquareVO

class HeaderTwoNavigationViewHolder(
    private val binding: PanelHeaderItemTwoColumnNavigationLayoutBinding,
    clickListener: ClickListener
) : BaseBindingVH<ModuleVO>(binding) {
    init {
        binding.list.isNestedScrollingEnabled = false
        binding.list.adapter = HeaderTwoNavigationAdapter(clickListener)

        // The expose helper is stored on the root view under the item-expose key, the same key
        // HorizontalSlideVH uses for its item exposure.
        binding.root.setTag(
            RecyclerViewExposeUtil.itemExposeKey(),
            RecyclerViewExposeUtil(binding.list, object : ExposeCallback {
                override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                    if (visible) {
                        // If itemAt finds no square for the position, nothing is tracked.
                        ExposeTracker.getInstance().exposeSquare(itemAt(position) ?: return)
                    }
                }
            })
        )
    }

    override fun bind(item: ModuleVO) {
        val listAdapter = binding.list.adapter as HeaderTwoNavigationAdapter
        // The module's items must already be SquareVO instances for this list to bind.
        val modules = item.items as List<SquareVO>
        listAdapter.submitList(modules)
    }

    private fun itemAt(index: Int): SquareVO? {
        // Yields null only when the adapter is of another type; the index must lie within the
        // current list.
        return (binding.list.adapter as? HeaderTwoNavigationAdapter)?.currentList?.get(index)
    }
}
