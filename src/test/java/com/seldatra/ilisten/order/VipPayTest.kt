package com.seldatra.ilisten.order

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.repository.Resource
import androidx.lifecycle.ViewModelProvider
import com.seldatra.ilisten.order.viewmodel.OrderVM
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

/**
 * The VIP pay screen of the app (/order/vip/pay/app), opened by its route with the content kind:
 * "K" asks for the knowledge plans; with no server answering no plan is chosen and no pay code comes.
 */
@RunWith(RobolectricTestRunner::class)
class VipPayTest {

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
    @Test
    fun routeOpensTheKnowledgePlans() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/order/vip/pay/app").withString("content_kind", "K").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(VipPayActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<RadioButton>(R.id.tabKng).isChecked)
        val vm = ViewModelProvider(activity)[OrderVM::class.java]
        assertTrue(waitFor { vm.goodsListFlow.value.status == Resource.ResourceStatus.FAILED })
        assertEquals("K", vm.contentKind)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcvList).adapter?.itemCount)
        assertEquals(null, vm.selectedGoodsState.value)
    }
}
