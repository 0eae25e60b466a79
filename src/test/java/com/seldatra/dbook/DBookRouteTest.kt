package com.seldatra.dbook

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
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

/**
 * The d-book screen, opened by its route on the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
class DBookRouteTest {

    @Before
    fun setUp() {
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /** The route's interceptor pass runs on ARouter's executor and starts the activity on the main looper. */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Suppress("UNCHECKED_CAST")
    private fun type(intent: Intent) = Class.forName(intent.component!!.className) as Class<out Activity>

    @Test
    fun dbookInfoWithoutIdClosesAtOnce() {
        ARouter.getInstance().build("/dbook/info").navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(DBookDetailActivity::class.java, type(intent))
        val activity = Robolectric.buildActivity(type(intent), intent).setup().get()
        assertTrue(activity.isFinishing)
    }

}
