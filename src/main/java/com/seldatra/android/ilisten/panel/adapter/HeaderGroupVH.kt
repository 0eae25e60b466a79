/*
 * Shows a module header row: a title, an ad banner requested from a type-10 entry, and a
 * right-hand pane filled by a two-column navigation or card holder from the first type 11 or 12
 * entry. bindItem walks the module's items in order and builds that pane afresh by inflating into
 * header_group_right. When the row is exposed, the callback reports the module and asks any expose
 * helper on the pane's first child to report its visible items.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemCardLayoutBinding
import com.seldatra.android.ilisten.panel.databinding.PanelHeaderItemTwoColumnNavigationLayoutBinding
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import config.AppConfigHolder
import adrequest.AdRequest.AdRequestBuilder
import adoptions.AdOptions.AdOptionsBuilder
import adlistener.AdBannerListener
import com.seldatra.ilisten.base.utils.ImageUrlUtils as ImageUrlHelper
import vo.GroupVO
import model.ModuleVO

/**
 * lifecycleOwner scopes the banner ad request made in bindBanner.
 */
class HeaderGroupVH(itemView: View, val lifecycleOwner: LifecycleOwner, listener: ClickListener) :
    WithTitleVH(itemView, listener) {

    init {
        itemView.setTag(RecyclerViewExposeUtil.itemExposeTag(), object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    (itemView.tag as? ModuleVO).let {
                        ExposeTracker.getInstance().exposeModule(it)
                    }
                    // If the pane's first child carries a RecyclerViewExposeUtil under the item
                    // expose key, it is asked to report its visible items each time this row
                    // becomes visible.
                    itemView.findViewById<ConstraintLayout>(R.id.header_group_right)?.let {
                        if ( it.getChildAt(0)?.getTag(RecyclerViewExposeUtil.itemExposeTag()) is RecyclerViewExposeUtil) {
                            (it.getChildAt(0)?.getTag(RecyclerViewExposeUtil.itemExposeTag()) as RecyclerViewExposeUtil).reportVisibleItems()
                        }
                    }
                }
            }
        })
    }

    override fun bindItem(item: ModuleVO) {
        itemView.tag = item
        bindTitle(item)

        // bindImg makes the first type 11 or 12 entry win and skips later ones, while every
        // type-10 entry still reaches bindBanner.
        var bindImg = false
        item.items.forEach {
            when(it.type()) {
                10     -> {
                    // Type-10 entries must be GroupVO, otherwise this cast throws.
                    bindBanner(it as GroupVO)
                }
                11 -> {
                    if (!bindImg) {
                        // Earlier content is removed because the holder is recycled; inflating
                        // with attachToRoot true then adds the new layout as the only child.
                        itemView.findViewById<ViewGroup>(R.id.header_group_right)?.removeAllViews()
                        val vb = PanelHeaderItemTwoColumnNavigationLayoutBinding.inflate(
                            LayoutInflater.from(itemView.context),
                            itemView.findViewById<ViewGroup>(R.id.header_group_right), true
                        )
                        // The inner holder is only used to bind once and is not stored.
                        val vh = HeaderTwoNavigationViewHolder(vb, listener)
                        vh.bind(it as ModuleVO)
                        bindImg = true
                    }

                }
                12 -> {
                    if (!bindImg) {
                        itemView.findViewById<ViewGroup>(R.id.header_group_right)?.removeAllViews()

                        // 保荐位-卡片
                        val vb = PanelHeaderItemCardLayoutBinding.inflate(
                            LayoutInflater.from(itemView.context),
                            itemView.findViewById<ViewGroup>(R.id.header_group_right), true
                        )
                        val vh = HeaderCardViewHolder(vb, listener)
                        vh.bind(it as ModuleVO)
                        bindImg = true
                    }
                }
                else -> {

                }
            }

        }
    }

    private fun bindBanner(item: GroupVO) {
        val banner = itemView.findViewById<ADBannerView>(R.id.single_banner)
        // No banner view, or one tagged with 1, means no request is made; a null ad id below also
        // stops here.
        if (banner == null || banner.tag == 1) {
            return
        }

        val placementId = item.adId() ?: return
        // The request ties the ad to lifecycleOwner and to the configured app id; an ad click
        // hands its URI to the row listener as a link click, with the banner as the view.
        AdRequestBuilder(lifecycleOwner, placementId.toString())
            .options(AdOptionsBuilder().appId(AppConfigHolder.config.appId).build())
            .placeholder(R.drawable.panel_bg_default_cover)
            .size(350)
            .imageUrlTransform { ImageUrlHelper.getUrl(it, 2) }
            .into(banner, object : AdBannerListener {
                override fun onAdClick(uri: String) {
                   listener.onLinkClick(banner, uri)
                }
            })
            .load()
    }
}
