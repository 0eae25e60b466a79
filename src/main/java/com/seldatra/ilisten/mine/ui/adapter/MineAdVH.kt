/*
 * Fills a list row with a banner ad for the "mine" placement, then shows or hides the row as the
 * ad loads or closes. Every call to bind2 builds a new AdBannerLoader over the row's container,
 * ties it to the given lifecycle owner and starts a load. When an ad arrives, the callback widens
 * the row to full width and content height. When the ad is closed, it collapses the row. It sends
 * any URL the ad opens through RouterHelper.
 */
package com.seldatra.ilisten.mine.ui.adapter

import app.account.AccountManager
import adconfig.AdOptions.AdOptionsBuilder
import adlistener.AdListener
import adloader.AdBannerLoader
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.mine.databinding.MineItemAdBinding
import model.ModuleVo
import router.RouterHelper

class MineAdVH(
    private val binding: MineItemAdBinding,
    private val lifecycleOwner: LifecycleOwner
) : BaseBindingVH<ModuleVo>(binding) {

    override fun bind2(vo: ModuleVo) {
        // The range start comes from the first value of the account's range pair, or 0 when there
        // is no pair.
        AdBannerLoader().container(binding.mineAdContainer)
            .options(
                AdOptionsBuilder()
                    .rangeStart(
                        AccountManager.rangePair()?.first ?: 0
                    ).placement("mine").build()
            ).bindLifecycle(lifecycleOwner)
            .callback(object : AdListener {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The visibility change sits inside apply, so it happens only when the item
                    // already has layout params.
                    this@MineAdVH.itemView.layoutParams?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        this@MineAdVH.itemView.visibility = View.VISIBLE
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                // The URL opens through the app router with the ad container's context, not
                // through the ad library.
                override fun onOpenUrl(url: String) {
                    RouterHelper.open(binding.mineAdContainer.context, url)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // collapse the item so it takes no space
                    this@MineAdVH.itemView.layoutParams?.apply {
                        width = 0
                        height = 0
                        this@MineAdVH.itemView.visibility = View.GONE
                    }
                }

                override fun onAdShown() {
                    super.onAdShown()
                }

                override fun onAdError() {
                    super.onAdError()
                }
            }).load()
    }
}
