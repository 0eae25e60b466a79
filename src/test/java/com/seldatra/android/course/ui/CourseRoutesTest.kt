/*
 * Checks routes of the course group through ARouter. /course/topic/content with a topicId starts
 * TopicContentListActivity carrying that id. /course/treat with a goodsId starts H5TreatActivity.
 * /course/auth/list gives a VideoAuthListFragment instance instead of starting a screen.
 */
package com.seldatra.android.course.ui

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The other routes of the course table (ARouter$$Group$$course): the topic contents and treat screens start, the
 * bought-videos list comes as a fragment.
 */
@RunWith(RobolectricTestRunner::class)
class CourseRoutesTest {

    @Before
    fun setUp() {
    }

    /**
     * A started activity may only be recorded after main-thread work runs. This helper idles the
     * main looper and checks the recorded starts up to 50 times, 20 ms apart, about one second in
     * all, then fails with an AssertionError if none has appeared.
     */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun topicContentsAndTreatStartTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/course/topic/content").withString("topicId", "7").navigation(app)
        val topic = started()
        assertEquals(TopicContentListActivity::class.java.name, topic.component!!.className)
        // The topicId string given to the route arrives unchanged as an extra of the same name.
        assertEquals("7", topic.getStringExtra("topicId"))
        ARouter.getInstance().build("/course/treat").withString("goodsId", "5").navigation(app)
        assertEquals(H5TreatActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun boughtVideosComeAsAFragment() {
        // navigation with no context returns the route's target object, here a fragment, instead
        // of starting anything.
        assertTrue(ARouter.getInstance().build("/course/auth/list").navigation() is VideoAuthListFragment)
    }
}
