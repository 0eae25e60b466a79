/*
 * Binds banner ad items to an ImageView, loading each ad's image with the configured corner
 * radius, a default placeholder and memory caching.
 */
package com.seldatra.android.ad.adapter

import android.widget.ImageView
import com.seldatra.android.ad.R
import com.seldatra.android.widget.banner.BaseBannerAdapter
import com.seldatra.android.widget.banner.BaseViewHolder
import app.ad.model.AdData
import app.image.loader.ImageRequest

/**
 * @param cornerRadius 圆角大小
 *
 */
class ImageAdapter(private var cornerRadius: Int = 0, private val centerCrop: Boolean = true) :
    BaseBannerAdapter<AdData>() {
    override fun getLayoutId(itemViewType: Int): Int = R.layout.item_banner_layout

    override fun onBind(holder: BaseViewHolder, item: AdData?, pos: Int, size: Int) {
        val iv = holder.find<ImageView>(R.id.banner_iv)
        // A null item leaves the view untouched, so it keeps whatever image it showed before.
        val ad = item ?: return
        with(ImageRequest.Builder(ad.imageUrl ?: "")) {
            this.radius(cornerRadius)
            placeholderId = R.drawable.ad_default_img
            this.useMemoryCache = true
            // centerCrop picks CENTER_CROP, otherwise FIT_CENTER keeps the whole image visible.
            iv.scaleType = if (centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            this.into(iv)
        }
    }

}
