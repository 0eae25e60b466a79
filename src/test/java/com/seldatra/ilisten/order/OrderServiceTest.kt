/*
 * Checks the order service reached through ARouter by its IOrderService type. Opening the order
 * page starts the VIP pay activity for a result with request code 3001. Showing a VIP hint adds a
 * dialog tagged "vip_hint", after which isOrderShowing reports true. Each test calls the lookup
 * again and uses a plain FragmentActivity as the host.
 */
package com.seldatra.ilisten.order

import androidx.fragment.app.FragmentActivity
import com.seldatra.ilisten.order.service.OrderServiceImpl
import com.seldatra.ilisten.service.IOrderService
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import vip.VipHintInfo

/**
 * The order service (/order/buy), found by its type: it opens the VIP purchase page for a
 * logged-in user, and the VIP hint counts as shown today once it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class OrderServiceTest : OrderTestHost() {

    private fun service() = ARouter.getInstance().navigation(IOrderService::class.java)

    @Test
    fun foundByTypeItOpensTheVipPurchasePage() {
        val service = service()
        assertTrue(service is OrderServiceImpl)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pay page is started for a result rather than with a plain start, so the intent is
        // read with nextStartedActivityForResult.
        service.openOrderPage(activity, null, "K", true)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(H5PayActivity::class.java.name, started.intent.component?.className)
        assertEquals(3001, started.requestCode)
    }

    @Test
    fun theVipHintCountsAsShownOnceShown() {
        val service = service()
        // Before any hint is shown, the service reports that nothing is showing.
        assertFalse(service.isOrderShowing())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        service.showOrderList(activity, VipHintInfo("VIP ends soon", "Renew", null, 3))
        // Fragment transactions run through the main looper, so idling is needed before the dialog
        // can be found by its tag.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("vip_hint") is VipHintDialog)
        assertTrue(service.isOrderShowing())
    }
}
