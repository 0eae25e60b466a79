package com.seldatra.ilisten.order

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHelper

/**
 * The balance detail list (/order/consume), opened by its route as the recharge screen opens it. No server
 * answers here, so the first page fails and, with nothing listed yet, the failed hint with retry shows.
 */
@RunWith(RobolectricTestRunner::class)
class BalanceConsumeTest : OrderTestHost() {

    @Test
    fun firstPageFailureShowsTheRetryHint() {
        val app = RuntimeEnvironment.getApplication()
        RouterHelper.navigate(app, "/order/consume")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(BalanceConsumeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(list.adapter is BalanceConsumeActivity.BalanceConsumeAdapter)
        val failed = activity.getString(com.seldatra.android.common.R.string.wgt_hint_error_failed)
        assertTrue(waitFor { failed in texts(activity.window.decorView) })
        assertTrue(list.adapter!!.itemCount == 0)
    }
}
