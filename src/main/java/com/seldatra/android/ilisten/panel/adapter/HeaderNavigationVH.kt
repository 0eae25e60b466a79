/*
 * Binds a SquareVO into a two-column navigation cell showing its cover and title; a click anywhere
 * on the cell forwards the item to the listener and the click tracker.
 */
package com.seldatra.android.ilisten.panel.adapter

import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemTwoColumnNaviLayoutBinding
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import com.seldatra.ilisten.base.utils.ImageLoader
import vo.SquareVO

class HeaderNavigationVH(val binding: PanelHeaderItemTwoColumnNaviLayoutBinding, clickListener: ClickListener) : BaseBindingVH<SquareVO>(binding) {

    init {
        itemView.setOnClickListener {
            (it.tag as? SquareVO)?.let { sq ->
                clickListener.onItemClick(it, sq)
                ClickTracker.trackClick(sq)
            }
        }
    }

    override fun bind(item: SquareVO) {
        // The item is kept in the tag so the click handler set in init acts on the latest bound
        // item.
        itemView.tag = item
        ImageLoader.load(binding.cover, item.cover)
        binding.title.setText(item.title)
    }
}
