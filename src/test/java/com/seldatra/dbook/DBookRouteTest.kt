/*
 * Opens the d-book detail screen through its ARouter route and follows what it starts. ARouter
 * starts the activity asynchronously, so started polls the main looper for the next started
 * intent, and the test then builds that activity itself. One test shows that a missing dbook_id
 * makes the screen finish during setup. The other test serves a canned info answer from a
 * temporary folder. It then waits until the screen starts the experience's detail activity with
 * the object id and type.
 */
package com.seldatra.dbook

import android.app.Activity
import android.content.Intent
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.ContentServer

/**
 * The d-book screen, opened by its route on the app's own Application: it loads its book and hands
 * the reader on to the book's experience object; without an id it closes.
 */
@RunWith(RobolectricTestRunner::class)
class DBookRouteTest {

    /**
     * Holds the files the local content server answers from. JUnit deletes the folder after each
     * test.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        // ARouter must be initialised with the Application before any build or navigation call
        // below.
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /** The route's interceptor pass runs on ARouter's executor and starts the activity on the main looper. */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Up to 50 rounds of idling plus a 20 ms sleep, about one second in all, before giving up.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    /**
     * Resolves the started component's class so Robolectric can build it. The cast is unchecked
     * because Class.forName returns Class<*>.
     */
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

    @Test
    fun dbookInfoLoadsItsBookAndOpensItsObject() {
        // The answer's experience carries obj_id d-obj-1 and obj_type book, which the final
        // assertions expect to see in the next started intent.
        java.io.File(data.root, "inside/api/v1/inner/dbook/info.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"info\":{\"experience\":{\"obj_id\":\"d-obj-1\",\"obj_type\":\"book\"}}}}")
        val server = ContentServer(data.root)
        // Points requests at the local server. The finally block removes the setting again so that
        // later tests do not inherit it.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            ARouter.getInstance().build("/dbook/info").withString("dbook_id", "db1").navigation(RuntimeEnvironment.getApplication())
            val intent = started()
            Robolectric.buildActivity(type(intent), intent).setup()
            var next: Intent? = null
            val end = System.currentTimeMillis() + 5_000
            // Polls for up to five seconds, idling the main looper each round, until the screen
            // starts its next activity.
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
                next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
            assertEquals("com.seldatra.ilisten.time.ui.DetailActivity", next!!.component?.className)
            assertEquals("d-obj-1", next.getStringExtra("obj_id"))
            // The obj_type value from the answer arrives under the extra key obj_type_str.
            assertEquals("book", next.getStringExtra("obj_type_str"))
        } finally {
            server.stop()
            PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        }
    }
}
