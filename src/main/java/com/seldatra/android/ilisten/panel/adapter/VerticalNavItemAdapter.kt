/*
 * Binds vertical navigation rows, each with an icon, a name and a divider. A click goes to the
 * listener and is then recorded.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import click.bindClick
import com.seldatra.ilisten.base.utils.ImageLoader
import vo.SquareVO

class VerticalNavItemAdapter(
    listener: ClickListener
) : BaseRecyclerAdapter<SquareVO>(R.layout.panel_vertical_navigation_item, listener) {

    override fun bindViewItem(holder: BaseVH<SquareVO>, position: Int, vo: SquareVO) {
        super.bindViewItem(holder, position, vo)
        holder.findView<View>(R.id.ivNavIcon)?.let {
            ImageLoader.load(it as ImageView, vo.cover)
        }
        holder.findView<View>(R.id.tvNavName)?.let {
            (it as TextView).text = vo.title
        }
        holder.itemView.bindClick {
            getListener().onClick(it, vo)
            ClickTracker.trackClick(vo)
        }

        holder.findView<View>(R.id.vwLine)?.let {
            // The divider shows under every row except the last. For example, with 3 items it
            // shows at positions 0 and 1 and is hidden at 2. It uses the item count at bind time.
            it.isVisible = position + 1 < this.itemCount
        }
    }
}
