package com.seldatra.ilisten.order

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.pay.PayManager
import app.repository.Resource
import com.seldatra.ilisten.order.viewmodel.RechargeVM
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class RechargeTest : OrderTestHost() {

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
