/*
 * Checks the banner fragment, created through its route with only obj_type: its banner starts
 * hidden and shows a goods page once a successful list is pushed in. The list does not come from
 * the network. It is emitted straight into the fragment's BannerCollector. The test then reaches
 * the adapter through the banner's inner ViewPager2 and its RecyclerView.
 */
package com.seldatra.ilisten.order

import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.repository.Resource
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import paging.PagedResult
import vo.GoodsVO

/**
 * The peripheral products banner of a content (/order/frg/ppbanner), as a content page adds it with
 * its obj_id and obj_type: hidden while there is no list, shown with the goods when one comes.
 */
@RunWith(RobolectricTestRunner::class)
class PeripheralProductBannerTest {

    @Before
    fun setUp() {
        // Robolectric refuses any bind to a service with this action, so a media browser bind
        // during startup fails instead of connecting.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun bannerShowsTheGoodsOnlyWhenAListCame() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Without the content's id the list fails at once (nothing is fetched).
        val fragment = ARouter.getInstance().build("/order/frg/ppbanner").withString("obj_type", "C").navigation() as PeripheralProductBannerFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets work the fragment posted while starting run before the visibility is read.
        ShadowLooper.idleMainLooper()
        val banner = fragment.requireView().findViewById<BannerViewPager<GoodsVO>>(R.id.banner)
        assertEquals(View.GONE, banner.visibility)

        val list = PagedResult<GoodsVO>(10).apply {
            // A null page token and one goods titled "Cup", so the adapter should report exactly
            // one item.
            update(null, listOf(GoodsVO("1", "Cup", "", "9.9", "", "12")))
        }
        // emit is a suspend function, so runBlocking waits for it; feeding the collector directly
        // acts as if a fetch had returned this success.
        runBlocking { PeripheralProductBannerFragment.BannerCollector(fragment).emit(Resource.success(list)) }
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner's first child is the ViewPager2, whose own first child is the RecyclerView
        // that holds the pages' adapter.
        val pages = (banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        val adapter = pages.adapter as PeripheralProductBannerFragment.Adapter
        assertEquals(1, adapter.itemCount)
        // The holder is created and bound by hand, so no layout pass is needed to read the bound
        // title.
        val page = adapter.onCreateViewHolder(pages, 0)
        adapter.onBindViewHolder(page, 0)
        assertEquals("Cup", page.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
