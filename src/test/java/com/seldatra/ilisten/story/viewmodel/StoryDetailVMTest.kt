/*
 * Pins StoryDetailVM's purchase rules without building any page. getBuyingCode is checked against
 * the numbers it returns for charge types 2, 1 and 0 under each pair of flags.
 * buildRecommendBuying is checked on stories made by the story() helper, which differ only in
 * charge type and content kind.
 */
package com.seldatra.ilisten.story.viewmodel

import android.net.Uri
import app.AppInfo
import model.OrderInfo
import model.StoryDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The story detail's purchase rules: what unlocks a story of each charge type, and what it offers to buy. */
@RunWith(RobolectricTestRunner::class)
class StoryDetailVMTest {
    private lateinit var vm: StoryDetailVM

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        vm = StoryDetailVM()
    }

    /**
     * Every test story shares id "1001"; only the charge type and the kind ("S" unless given)
     * vary.
     */
    private fun story(chargeType: Int, kind: String = "S") = StoryDetailInfo().apply {
        setId("1001")
        setContentKind(kind)
        setChargeType(chargeType)
    }

    @Test
    fun aPaidStoryStaysLockedUnlessBought() {
        // 2 paid: a VIP does not open it, only buying does
        assertEquals(0, vm.getBuyingCode(2, true, false))
        // Each call pins the exact number returned for one charge type and one pair of flags; the
        // numbers are compared as they stand.
        assertEquals(30, vm.getBuyingCode(2, false, true))
        // 1 VIP: an active VIP or a purchase opens it
        assertEquals(0, vm.getBuyingCode(1, false, false))
        assertEquals(20, vm.getBuyingCode(1, true, true))
        assertEquals(30, vm.getBuyingCode(1, false, true))
        // 0 free
        assertEquals(10, vm.getBuyingCode(0, false, false))
    }

    @Test
    fun aPaidStoryOffersItsGoodsOnlyWhenTheyHaveAPrice() {
        // OrderInfo(77, 990) is an order with a non-zero price. The offer links to the payment
        // route, and the link's id parameter carries the order's id, 77.
        val offer = vm.buildRecommendBuying(story(2), OrderInfo(77, 990))!!
        val link = Uri.parse(offer.url)
        assertEquals("/order/payment", link.path)
        assertEquals("77", link.getQueryParameter("id"))
        assertEquals("recommend", offer.style)
        // The same paid story offers nothing when the order's price is 0 or when no order is
        // given.
        assertNull(vm.buildRecommendBuying(story(2), OrderInfo(77, 0)))
        assertNull(vm.buildRecommendBuying(story(2), null))
    }

    @Test
    fun aVipStoryOffersTheVipOfItsKind() {
        assertEquals("/user/vip/pur", Uri.parse(vm.buildRecommendBuying(story(1), null)!!.url).path)
        // The content kind picks the VIP tab: kind "K" gives tab=1 on the VIP purchase link.
        assertEquals("1", Uri.parse(vm.buildRecommendBuying(story(1, "K"), null)!!.url).getQueryParameter("tab"))
        assertNull(vm.buildRecommendBuying(story(0), null))
    }
}
