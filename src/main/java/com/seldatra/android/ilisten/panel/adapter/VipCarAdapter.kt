/*
 * Binds VIP privilege items, loading each cover into the privilege image and passing clicks to the
 * listener.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.ImageView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import click.bindClick
import com.seldatra.ilisten.base.utils.ImageLoader
import model.ContentVO

class VipCarAdapter(listener:ClickListener) :BaseRecyclerAdapter<ContentVO>(R.layout.panel_vip_privilege_item,listener){
    override fun bindViewItem(holder: BaseVH<ContentVO>, position: Int, vo: ContentVO) {
        super.bindViewItem(holder, position, vo)
        holder.findView<View>(R.id.ivPrivilege)?.let {
            ImageLoader.load(it as ImageView,vo.cover)
        }
        holder.itemView.bindClick {
            // Only the listener is called here; unlike the square and navigation adapters, no
            // click is recorded.
            getListener().onClick(it, vo)
        }
    }
}
