/*
 * Checks two parts of the peripheral products module under OrderTestHost's logged-in user and
 * unanswered base URL. The fragment, opened through its route without obj_id, shows the
 * wrong-parameter toast. The service, looked up by its interface type, is the module's
 * implementation and answers that nothing is owned.
 */
package com.seldatra.ilisten.order

import com.alibaba.android.arouter.launcher.ARouter
import androidx.fragment.app.FragmentActivity
import com.seldatra.ilisten.order.service.PeripheralProductServiceImpl
import com.seldatra.ilisten.service.IPeripheralProductService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The peripheral products of a content (/order/frg/pp), as a content page adds the fragment with its obj_id and obj_type;
 * their service (/order/service/pp), found by its type as the comic reader asks it.
 */
@RunWith(RobolectricTestRunner::class)
class PeripheralProductTest : OrderTestHost() {

    @Test
    fun withoutTheContentNothingIsFetchedAndTheParamsAreReportedWrong() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only obj_type is passed, so the fragment has no content id to fetch with.
        val fragment = ARouter.getInstance().build("/order/frg/pp").withString("obj_type", "C").navigation() as PeripheralProductFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        // The toast is read right after idling the looper, so it is shown while the fragment
        // starts.
        assertEquals(activity.getString(com.seldatra.ilisten.base.R.string.cmm_wrong_param), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serviceFoundByTypeCountsNothingOwnedWithoutAnAnswer() {
        // Looked up by interface type alone, with no route path given.
        val service = ARouter.getInstance().navigation(IPeripheralProductService::class.java)
        assertTrue(service is PeripheralProductServiceImpl)
        // checkProductOwned suspends and runBlocking waits for it; with no server at localhost:1
        // its answer is false.
        assertFalse(runBlocking { (service as PeripheralProductServiceImpl).checkProductOwned("p1", "C") })
    }
}
