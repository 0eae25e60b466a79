package com.seldatra.ilisten.order

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.repository.Resource
import androidx.lifecycle.ViewModelProvider
import com.seldatra.ilisten.order.viewmodel.OrderVM
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The VIP pay screen of the app (/order/vip/pay/app), opened by its route with the content kind:
 * "K" asks for the knowledge plans; with no server answering no plan is chosen and no pay code comes.
 */
@RunWith(RobolectricTestRunner::class)
class VipPayTest : OrderTestHost() {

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
