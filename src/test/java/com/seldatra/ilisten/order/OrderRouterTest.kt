package com.seldatra.ilisten.order

import androidx.fragment.app.FragmentActivity
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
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
import org.robolectric.shadows.ShadowToast

/**
 * The order module's links, registered when the module starts (/order/router): a payment link
 * without a goods id is refused; with one it opens the single pay page of that goods.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRouterTest {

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
    private fun start() {
        val loader = ARouter.getInstance().build("/order/router").navigation() as ILifecycle
        loader.onInit(RuntimeEnvironment.getApplication())
    }

    @Test
    fun moduleStartRegistersThePaymentLinks() {
        start()
        for (path in listOf("/user/vip/pur", "/order/payment", "/goods/payment", "/order/wxentrust")) {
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
}
