/*
 * Shows a module title above an ad banner whose unit id is the module's extra. The ad loads
 * through an AdRequest bound to the given lifecycle owner. Ad clicks open their link through the
 * ClickListener, and closing the ad reports the module to the content callback.
 */
package com.seldatra.android.ilisten.panel.adapter

import adlistener.AdBannerListener
import adoptions.AdOptions
import adrequest.AdRequest
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import config.AppConfigHolder
import com.seldatra.ilisten.base.utils.ImageUrlUtils as ImageUrlHelper

class OverlapBannerADVH(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    listener: ClickListener,
    val callback: PanelContentAdapter.ContentListener?
) : WithTitleVH(itemView, listener) {

    init {
        // Stored under expose_util_tag rather than expose_callback_tag. The handler exposes
        // whatever ModuleVO sits in the tag of the view it receives.
        itemView.setTag(RecyclerViewExposeUtil.expose_util_tag, OverlapBannerExposeHandler())
    }

    class OverlapBannerExposeHandler : ExposeCallback {
        override fun onExpose(view: View, isVisible: Boolean, position: Int) {
            if (!isVisible) return

            ExposeTracker.getInstance().exposeModule(view.tag as? ModuleVO)
        }
    }

    override fun bindItem(item: ModuleVO) {
        // Without extra, the bind stops here and the tag, title and banner are left untouched.
        val unitId = item.extra?.toString() ?: return

        itemView.tag = item
        bindTitle(item)

        (findView(R.id.adBannerView) as ADBannerView?)?.let {
            AdRequest.AdRequestBuilder(lifecycleOwner, unitId)
                .options(AdOptions.AdOptionsBuilder().appId(AppConfigHolder.config.appId).build())
                .placeholder(R.drawable.panel_bg_default_cover)
                .size(350)
                .imageUrlTransform { ImageUrlHelper.getUrl(it, 3) }
                .into(it, object : AdBannerListener {
                    override fun onAdLoaded() {
                        // The unit id is tagged under the banner's id only once an ad has loaded.
                        itemView.setTag(R.id.adBannerView, unitId)
                    }

                    override fun onAdClick(uri: String) {
                        listener.onLinkClick(itemView, uri)
                    }

                    override fun onAdClose() {
                        callback?.onContentClick(item)
                    }

                })
                .load()
        }
    }
}
