package com.seldatra.ilisten.order

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Observer
import app.AppInfo
import app.account.AccountInfo
import app.common.util.JsonUtils
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import app.settings.SettingsAccessor
import com.seldatra.android.pay.ui.OrderPayingActivity
import event.EventBus
import host.RouteTables
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import pay.model.PayRequest

/**
 * WeChat entrust signing (/order/wxentrust): the signing is paid on the payment screen, which
 * answers unpaid (no WeChat here), and the screen reports -1 with its order on "dd_wx_entrust_result".
 * Without a logged-in user it closes before asking anything.
 */
@RunWith(RobolectricTestRunner::class)
class WxEntrustTest {

    private val results = ArrayList<Pair<Int, JSONObject>>()
    private val observer = Observer<Pair<Int, JSONObject>> { results.add(it) }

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
        SettingsAccessor.provider = AccountInfo
        EventBus.get<Pair<Int, JSONObject>>("dd_wx_entrust_result").observeForever(observer)
    }

    @After
    fun tearDown() {
        EventBus.get<Pair<Int, JSONObject>>("dd_wx_entrust_result").removeObserver(observer)
        AccountInfo.userInfo = AccountEntity()
    }

    private fun open(p: String, proId: String) =
        Robolectric.buildActivity(WxEntrustActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WxEntrustActivity::class.java)
                .putExtra("p", p).putExtra("proId", proId))

    @Test
    fun signingIsLeftUnpaid() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
        val app = RuntimeEnvironment.getApplication()
        val controller = open("1", "g1").setup()
        val activity = controller.get()
        // The server's WeChat parameters for the signing, as PayOrderCallback hands them on.
        val payRequest = JsonUtils.fromJson("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", PayRequest::class.java)
        activity.mWxSubViewModel.resultLiveData.value = Pair(300, payRequest!!)
        val paying = shadowOf(app).nextStartedActivity
        assertEquals(OrderPayingActivity::class.java.name, paying.component?.className)
        Robolectric.buildActivity(OrderPayingActivity::class.java, paying).setup()
        val end = SystemClock.uptimeMillis() + 5_000
        while (results.isEmpty() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf(-1), results.map { it.first })
        assertTrue(activity.isFinishing)
        controller.destroy()
    }

    @Test
    fun loggedOutClosesAtOnce() {
        val activity = open("1", "g1").setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.order_tips_need_login), ShadowToast.getTextOfLatestToast())
    }
}
