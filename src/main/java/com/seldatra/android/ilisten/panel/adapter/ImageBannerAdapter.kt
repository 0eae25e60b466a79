/*
 * Binds each SquareVO banner to the image-banner item layout: the cover is loaded into ivBanner,
 * and a tap forwards to the click listener and then records a click.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.widget.ImageView
import click.bindClick as bindOnClickListener
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import com.seldatra.ilisten.base.utils.loadImage
import vo.SquareVO

class ImageBannerAdapter(listener: ClickListener) :
    BaseRecyclerAdapter<SquareVO>(R.layout.panel_image_banner_item, listener) {

    override fun bindViewItem(holder: BaseVH<SquareVO>, position: Int, vo: SquareVO) {
        // The base binding runs first, before the image and click handler are set.
        super.bindViewItem(holder, position, vo)
        val ivBanner = holder.getView<ImageView>(R.id.ivBanner)
        ivBanner?.let {
            it.loadImage(vo.cover)
        }

        // 点击事件
        holder.itemView.bindOnClickListener {
            getListener().onClick(it, vo)
            ClickTracker.trackClick(vo)
        }
    }
}
