/*
 * Shows navigation entries as an icon and a title. A tap forwards the entry to the shared
 * ClickListener and logs it with ClickTracker.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.widget.ImageView
import android.widget.TextView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ContentVO
import vo.SquareVO
import ext.clickWithTrigger
import com.seldatra.ilisten.base.utils.loadImage

class NavigationAdapter(
    listener: ClickListener
) : BaseRecyclerAdapter<ContentVO>(R.layout.panel_navigation_item, listener) {

    override fun bindViewItem(holder: BaseVH<ContentVO>, position: Int, vo: ContentVO) {
        super.bindViewItem(holder, position, vo)
        (holder.findView(R.id.ivIcon) as ImageView?)?.let {
            it.loadImage(vo.cover)
        }
        (holder.findView(R.id.tvTitle) as TextView?)?.let {
            it.text = vo.title
        }

        //点击
        holder.itemView.clickWithTrigger {
            getListener().onItemClick(it, vo)
            // The tracker takes a SquareVO, so every ContentVO here must be one, or the cast
            // throws on click.
            ClickTracker.trackClick(vo as SquareVO)
        }

    }

}
