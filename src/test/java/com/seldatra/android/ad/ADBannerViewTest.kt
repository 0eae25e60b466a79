/*
 * Checks how ADBannerView handles ad data inside a Robolectric activity. The banner gets its
 * pager, is bound to the activity's lifecycle and is given a request for the hd_homepage_banner
 * position; then data is pushed through the static onDataChanged. Two ads make the banner visible,
 * give its BannerViewPager two items and give its adapter a real count of two. An empty list hides
 * the banner with GONE.
 */
package com.seldatra.android.ad

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ad.request.AdRequest
import app.ad.model.AdData
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.widget.banner.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A banner shows the ads it is given as pages and hides itself when there are none. */
@RunWith(RobolectricTestRunner::class)
class ADBannerViewTest {

    @Test
    fun adsBecomePagesAndNoAdsHideTheBanner() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val banner = ADBannerView(activity)
        banner.setupPager()
        banner.bindLifecycle(activity)
        banner.onLoadAd(AdRequest.Builder().apply { position = "hd_homepage_banner" }.build())

        // Both image addresses use a reserved domain, so no image loads; the test checks only the
        // page count.
        val ads = listOf(AdData().apply { imageUrl = "https://img.invalid/1.png" },
            AdData().apply { imageUrl = "https://img.invalid/2.png" })
        ADBannerView.onDataChanged(banner, ads)

        assertEquals(View.VISIBLE, banner.visibility)
        val pager = banner.findViewById<BannerViewPager<AdData>>(R.id.id_banner_view)
        assertEquals(2, pager.data.size)
        assertEquals(2, pager.bannerAdapter.getRealCount())

        ADBannerView.onDataChanged(banner, emptyList())
        assertEquals(View.GONE, banner.visibility)
    }
}
