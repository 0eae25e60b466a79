package com.seldatra.ilisten.order

import android.view.View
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
 * The user's assets (/user/assets, login only), opened by its route: with no server answering, the
 * balance stays hidden and the failed hint with retry shows.
 */
@RunWith(RobolectricTestRunner::class)
class AssetTest : OrderTestHost() {

    @Test
    fun routeOpensAndShowsTheFailedHintWithoutAnAccount() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/user/assets").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AssetActivity::class.java, intent).setup().get()
        val failed = activity.getString(com.seldatra.android.common.R.string.wgt_hint_error_failed)
        assertTrue(waitFor { failed in texts(activity.window.decorView) })
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.balanceContainer).visibility)
    }
}
