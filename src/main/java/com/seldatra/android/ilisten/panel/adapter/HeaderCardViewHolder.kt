/*
 * Shows the first item of a module as a header card image, used by HeaderGroupVH for its
 * right-hand pane. bind stores the module on the root view and the item on the image view, and the
 * click handler and expose callback set in init read those tags back.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemCardLayoutBinding
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import com.seldatra.ilisten.base.utils.ImageLoader
import model.ModuleVO
import vo.SquareVO

class HeaderCardViewHolder(
    val binding: PanelHeaderItemCardLayoutBinding,
    clickListener: ClickListener
) : BaseBindingVH<ModuleVO>(binding) {

    init {
        // Only a click on a view tagged with a SquareVO is forwarded to the listener and the click
        // tracker.
        itemView.findViewById<View>(R.id.header_cover).setOnClickListener {
            (it.tag as? SquareVO)?.let { sq ->
                clickListener.onItemClick(it, sq)
                ClickTracker.trackClick(sq)
            }
        }

        itemView.setTag(RecyclerViewExposeUtil.itemExposeTag(), object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    (itemView.tag as? ModuleVO)?.let {
                        ExposeTracker.getInstance().exposeModule(it)
                    }
                }
            }
        })
    }

    override fun bind(item: ModuleVO) {
        itemView.tag = item
        // Only the first item is shown; with no items the image and its tag are left unchanged.
        val img = item.items.firstOrNull()
        img?.let {
            binding.image.tag = it
            ImageLoader.load(binding.image, it.cover)
        }
    }
}
