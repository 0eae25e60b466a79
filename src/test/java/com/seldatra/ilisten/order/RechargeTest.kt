package com.seldatra.ilisten.order

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.pay.PayManager
import app.repository.Resource
import com.seldatra.ilisten.order.viewmodel.RechargeVM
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
import vo.OrderRequest

/**
 * Coin recharge (/order/rchg), opened by its route: with no server answering no plan can be
 * bought. Its paying dialog waits on the payment; a payment answered unpaid leaves it open.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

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

    private fun open(): RechargeActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/order/rchg").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(RechargeActivity::class.java, intent).create().start().get()
    }

    @Test
    fun routeOpensWithoutPlansWhenNoServerAnswers() {
        val activity = open()
        val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val vm = ViewModelProvider(activity)[RechargeVM::class.java]
        assertTrue(waitFor { vm.state.value.status == Resource.ResourceStatus.FAILED })
        assertEquals(0, recycler.adapter?.itemCount ?: 0)
        assertEquals(null, vm.selectedItem)
    }

    @Test
    fun payingDialogStaysOpenWhenThePaymentIsAnsweredUnpaid() {
        val activity = open()
        val dialog = PayingDialog.newInstance(OrderRequest("g1", 60, 1))
        dialog.showIn(activity)
        ShadowLooper.idleMainLooper()
        val hint = dialog.requireView().findViewById<TextView>(R.id.txtQRHint)
        assertTrue(waitFor { hint.text.toString() == activity.getString(R.string.order_pay_qr_failed) })
        PayManager.getInstance().notifyFailed("-1", "unpaid")
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        assertFalse(dialog.isRemoving)
    }
}
