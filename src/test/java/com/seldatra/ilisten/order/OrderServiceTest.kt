package com.seldatra.ilisten.order

import androidx.fragment.app.FragmentActivity
import com.seldatra.ilisten.order.service.OrderServiceImpl
import com.seldatra.ilisten.service.IOrderService
import android.view.View
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import host.RouteTables
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import vip.VipHintInfo

/**
 * The order service (/order/buy), found by its type: it opens the VIP purchase page for a
 * logged-in user, and the VIP hint counts as shown today once it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class OrderServiceTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        RouteTables.load(app)
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit()
            .putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    private fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
    private fun service() = ARouter.getInstance().navigation(IOrderService::class.java)

    @Test
    fun foundByTypeItOpensTheVipPurchasePage() {
        val service = service()
        assertTrue(service is OrderServiceImpl)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        service.openOrderPage(activity, null, "K", true)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(H5PayActivity::class.java.name, started.intent.component?.className)
        assertEquals(3001, started.requestCode)
    }

    @Test
    fun theVipHintCountsAsShownOnceShown() {
        val service = service()
        assertFalse(service.isOrderShowing())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        service.showOrderList(activity, VipHintInfo("VIP ends soon", "Renew", null, 3))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("vip_hint") is VipHintDialog)
        assertTrue(service.isOrderShowing())
    }
}
