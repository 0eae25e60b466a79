package com.seldatra.ilisten.order

import androidx.fragment.app.FragmentActivity
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The order module's links, registered when the module starts (/order/router): a payment link
 * without a goods id is refused; with one it opens the single pay page of that goods (/order/single/pay);
 * the VIP link opens the VIP pay page (/order/vip/pay).
 */
@RunWith(RobolectricTestRunner::class)
class OrderRouterTest : OrderTestHost() {

    /** As the app's start (RouterModules) takes it: from its table's group "__MODULE__order". */
    private fun start() {
        val loader = ARouter.getInstance().build("/order/router", "__MODULE__order").navigation() as ILifecycle
        loader.onInit(RuntimeEnvironment.getApplication())
    }

    @Test
    fun moduleStartRegistersThePaymentLinks() {
        start()
        // "/user/assets/slip" only when the slip service (/slip/impl) is found by its type.
        for (path in listOf("/user/vip/pur", "/order/payment", "/goods/payment", "/order/wxentrust", "/user/assets/slip")) {
            assertTrue(path, RouterRegistry.hasRoute(path))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouterRegistry.create(RouteScheme.parse("ilisten:///order/payment"))!!.handle(activity, null, null)
        assertEquals(activity.getString(R.string.cmm_prams_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun paymentLinkOpensTheSinglePayPageOfTheGoods() {
        start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouterRegistry.create(RouteScheme.parse("ilisten:///order/payment?id=g1"))!!.handle(activity, null, null)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(H5SinglePayActivity::class.java.name, started.intent.component?.className)
        assertEquals("g1", started.intent.getStringExtra("goodsId"))
    }

    @Test
    fun vipLinkOpensTheVipPayPage() {
        start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouterRegistry.create(RouteScheme.parse("ilisten:///user/vip/pur?tab=1"))!!.handle(activity, null, null)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(H5PayActivity::class.java.name, started.intent.component?.className)
        assertEquals("{\"tab\":\"1\"}", started.intent.getStringExtra("params"))
    }
}
