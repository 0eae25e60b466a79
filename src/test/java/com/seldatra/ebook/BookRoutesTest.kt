package com.seldatra.ebook

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.dbook.DBookDetailActivity
import host.RouteTables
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
 * The e-book and d-book screens, opened by their routes on the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
class BookRoutesTest {

    @Before
    fun setUp() {
        RouteTables.load(RuntimeEnvironment.getApplication())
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
        ARouter.getInstance().build("/dbook/info").navigation()
        val intent = started()
        assertEquals(DBookDetailActivity::class.java, type(intent))
        val activity = Robolectric.buildActivity(type(intent), intent).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ebookReadingOpensTheReaderPageWithItsChapterList() {
        // The reader is opened with the extras its route passes (EBookActionFragment, EBookReadDispatch).
        val intent = Intent(RuntimeEnvironment.getApplication(), EBookReadingActivity::class.java)
            .putExtra("ebook_id", "42")
            .putExtra("show_chp_list", true)
        val activity = Robolectric.buildActivity(EBookReadingActivity::class.java, intent).create().get()
        val url = activity.intent.getStringExtra("url")!!
        assertTrue(url, url.endsWith("h5/ebook-reader/reader?ebk_id=42&show_menu=1"))
    }
}
