/*
 * Drives the recharge screen three ways: against a local ContentServer serving JSON files from a
 * temp folder, against the host's unanswered base URL, and through the paying dialog reacting to
 * PayManager. Each test opens the screen by its route, takes the Intent Robolectric recorded as
 * the next started activity and builds RechargeActivity from it. waitFor from OrderTestHost pumps
 * the main looper until the loads settle.
 */
package com.seldatra.ilisten.order

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.pay.PayManager
import app.repository.Resource
import com.seldatra.ilisten.order.viewmodel.RechargeVM
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import vo.OrderRequest

/**
 * Coin recharge (/order/rchg), opened by its route: the server's plans show with the price of the
 * chosen one; with no server answering no plan can be bought. Its paying dialog waits on the
 * payment; a payment answered unpaid leaves it open.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeTest : OrderTestHost() {

    /**
     * A fresh folder per test holds the served files, each API path stored as "<path>.json".
     */
    @get:Rule
    val data = TemporaryFolder()

    /**
     * Navigating with the application only records the start; the recorded Intent carries the
     * route's extras into the activity built here.
     */
    private fun open(): RechargeActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/order/rchg").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        // Stops after start, which is enough for the views and the view model to exist.
        return Robolectric.buildActivity(RechargeActivity::class.java, intent).create().start().get()
    }

    @Test
    fun plansShowWithThePriceOfTheChosenOne() {
        // Two plans, r1 at 6.00 and r2 at 30.00, plus an account balance, written as the files
        // handed to ContentServer.
        mapOf(
            "inside/api/v1/inner/balance/account" to "{\"code\":0,\"data\":{\"property\":{\"account_total_android\":1250}}}",
            "inside/api/v1/inner/balance/goods" to "{\"code\":0,\"data\":{\"list\":[{\"id\":\"r1\",\"price\":\"6.00\",\"coins\":60,\"product_type\":3},{\"id\":\"r2\",\"price\":\"30.00\",\"coins\":300,\"product_type\":3}]}}"
        ).forEach { (path, json) -> java.io.File(data.root, "$path.json").apply { parentFile.mkdirs() }.writeText(json) }
        val server = ContentServer(data.root)
        // Replaces the host's base URL for this test only; the host's @Before writes its own value
        // again before the next test.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val application = RuntimeEnvironment.getApplication()
            ARouter.getInstance().build("/order/rchg").navigation(application)
            // setup() runs on through resume, unlike open().
            val activity = Robolectric.buildActivity(RechargeActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
            val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            // Two plans in the file give two rows once the goods list has arrived.
            assertTrue(waitFor { recycler.childCount == 2 })
            // The buy button carries the chosen plan's price, here the first plan's 6.00.
            assertTrue(activity.findViewById<TextView>(R.id.buyButton).text.contains("6.00"))
        } finally {
            // Stopped in finally so the server is released even when an assertion fails.
            server.stop()
        }
    }

    @Test
    fun routeOpensWithoutPlansWhenNoServerAnswers() {
        val activity = open()
        val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val vm = ViewModelProvider(activity)[RechargeVM::class.java]
        // Waits until the load ends as FAILED, which happens because nothing answers at
        // localhost:1.
        assertTrue(waitFor { vm.state.value.status == Resource.ResourceStatus.FAILED })
        assertEquals(0, recycler.adapter?.itemCount ?: 0)
        // No plan arrived, so none is selected.
        assertEquals(null, vm.selectedItem)
    }

    @Test
    fun payingDialogStaysOpenWhenThePaymentIsAnsweredUnpaid() {
        val activity = open()
        // A request for goods g1; the dialog starts waiting on its payment once shown.
        val dialog = PayingDialog.newInstance(OrderRequest("g1", 60, 1))
        dialog.showIn(activity)
        ShadowLooper.idleMainLooper()
        val hint = dialog.requireView().findViewById<TextView>(R.id.txtQRHint)
        // The QR hint switches to the failed text because the code request reaches no server.
        assertTrue(waitFor { hint.text.toString() == activity.getString(R.string.order_pay_qr_failed) })
        // Reports an unpaid failure through PayManager, which the dialog listens to.
        PayManager.getInstance().notifyFailed("-1", "unpaid")
        ShadowLooper.idleMainLooper()
        // Still added and not being removed means the dialog did not dismiss itself.
        assertTrue(dialog.isAdded)
        assertFalse(dialog.isRemoving)
    }
}
