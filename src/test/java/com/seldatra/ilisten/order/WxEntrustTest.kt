/*
 * Covers WxEntrustActivity from its route to its result. One test serves the order, subscribe and
 * params answers from a ContentServer and waits for OrderPayingActivity to start. Another test
 * skips the network by setting the view model's result to 300 with ready WeChat parameters, then
 * lets the paying screen end unpaid. An observer, registered before and removed after each test,
 * collects what is posted on "dd_wx_entrust_result". Two more tests check that the dispatch takes
 * the link's query when its data is "null", and that a logged-out user is sent away with a toast.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import androidx.lifecycle.Observer
import app.account.AccountInfo
import app.common.util.JsonUtils
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.mine.db.entity.AccountEntity
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.order.dispatch.WxEntrustDispatch
import com.seldatra.android.pay.ui.OrderPayingActivity
import event.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pay.model.PayRequest
import server.ContentServer

/**
 * WeChat entrust signing (/order/wxentrust): an order for the goods goes on to the subscribe step and
 * its signing parameters; the signing is paid on the payment screen, which answers unpaid (no WeChat
 * here), and the screen reports -1 with its order on "dd_wx_entrust_result". Without a logged-in user
 * it closes before asking anything.
 */
@RunWith(RobolectricTestRunner::class)
class WxEntrustTest : OrderTestHost() {

    /**
     * A fresh folder per test for the JSON files the server is given.
     */
    @get:Rule
    val data = TemporaryFolder()

    /**
     * Each result is a code with its order JSON.
     */
    private val results = ArrayList<Pair<Int, JSONObject>>()
    private val observer = Observer<Pair<Int, JSONObject>> { results.add(it) }

    @Before
    fun setUp() {
        // JUnit runs the superclass @Before first, so AccountInfo already holds the host's
        // logged-in user when it becomes the settings provider.
        SettingsAccessor.provider = AccountInfo
        // observeForever needs no lifecycle owner, so results posted by any screen during the test
        // are caught.
        EventBus.get<Pair<Int, JSONObject>>("dd_wx_entrust_result").observeForever(observer)
    }

    @After
    fun tearDown() {
        // Removed so this test's observer does not keep receiving results in later tests.
        EventBus.get<Pair<Int, JSONObject>>("dd_wx_entrust_result").removeObserver(observer)
    }

    /** Opened by its route, as the order module's WxEntrustDispatch opens it. */
    private fun open(p: String, proId: String): ActivityController<WxEntrustActivity> {
        val app = RuntimeEnvironment.getApplication()
        // p and proId travel as string extras in the recorded Intent.
        ARouter.getInstance().build("/order/wxentrust").withString("p", p).withString("proId", proId).navigation(app)
        // The controller is returned before setup, so each test decides how far to drive it and
        // can destroy it.
        return Robolectric.buildActivity(WxEntrustActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun orderGoesOnToTheSubscribeStep() {
        // The order answer gives o7; the subscribe answer's json_str is itself a JSON string with
        // escaped quotes; the params answer gives appid and the same pre-entrust id.
        mapOf(
            "inside/api/v1/inner/order" to "{\"code\":0,\"data\":{\"order_id\":\"o7\"}}",
            "inside/api/v1/inner/subscribe" to "{\"code\":0,\"data\":{\"json_str\":\"{\\\"pre_entrustweb_id\\\":\\\"w7\\\"}\"}}",
            "h5/subscribe/inner/params" to "{\"code\":0,\"data\":{\"appid\":\"wx1\",\"pre_entrustweb_id\":\"w7\"}}"
        ).forEach { (path, json) -> java.io.File(data.root, "$path.json").apply { parentFile.mkdirs() }.writeText(json) }
        val server = ContentServer(data.root)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val controller = open("2", "g1").setup()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var paying: android.content.Intent? = null
            // Polls the recorded starts; the lambda stores each one in paying and stops once one
            // is there.
            assertTrue(waitFor { paying = app.nextStartedActivity; paying != null })
            assertEquals(OrderPayingActivity::class.java.name, paying!!.component?.className)
            // The order id from the order answer is kept on the view model.
            assertEquals("o7", controller.get().mWxSubViewModel.orderId)
            // Ends the activity's lifecycle so none of its work runs on into the next test.
            controller.destroy()
        } finally {
            server.stop()
        }
    }

    @Test
    fun signingIsLeftUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val controller = open("1", "g1").setup()
        val activity = controller.get()
        // The server's WeChat parameters for the signing, as PayOrderCallback hands them on.
        val payRequest = JsonUtils.fromJson("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", PayRequest::class.java)
        // Setting the LiveData directly skips the network steps; the code 300 with its request is
        // what sends the screen on to the payment screen, as the next lines check.
        activity.mWxSubViewModel.resultLiveData.value = Pair(300, payRequest!!)
        val paying = shadowOf(app).nextStartedActivity
        assertEquals(OrderPayingActivity::class.java.name, paying.component?.className)
        // The paying screen built from that Intent tries to pay; without WeChat it ends unpaid and
        // posts on the result key.
        Robolectric.buildActivity(OrderPayingActivity::class.java, paying).setup()
        // The wait's outcome is not asserted here; the next line fails if no result came.
        waitFor(5_000) { results.isNotEmpty() }
        // Exactly one result, with code -1.
        assertEquals(listOf(-1), results.map { it.first })
        assertTrue(activity.isFinishing)
        controller.destroy()
    }

    @Test
    fun aPageActionWithoutDataTakesTheLinksQuery() {
        val app = RuntimeEnvironment.getApplication()
        // the browser hands a page action's missing data on as the string "null"
        WxEntrustDispatch(RouteScheme.parse("ilisten:///order/wxentrust?p=1&proId=g1"))
            .handle(app, Bundle().apply { putString("data", "null") }, null)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WxEntrustActivity::class.java.name, started.component?.className)
        assertEquals("1", started.getStringExtra("p"))
    }

    @Test
    fun loggedOutClosesAtOnce() {
        // An empty AccountEntity replaces the host's user for this test only; the host's @After
        // resets it anyway.
        AccountInfo.userInfo = AccountEntity()
        val activity = open("1", "g1").setup().get()
        // The screen finishes during setup, before it asks anything.
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.order_tips_need_login), ShadowToast.getTextOfLatestToast())
    }
}
