package com.seldatra.ilisten.hd

import android.content.Intent
import android.net.Uri
import app.common.util.PreferenceStore
import com.seldatra.android.course.ui.TopicContentListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deep links (ilisten://...) reach SchemeActivity through its intent filter: after the privacy consent the main
 * screen opens with the link's page on top; before it, the splash opens and keeps the link.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val link = "ilisten://app/new/topic/info?id=7&title=Tales"

    @Before
    fun setUp() {
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // navigation() without a context starts from the Application ARouter.init was first given; in this JVM that
        // is an earlier test's, so it is pointed at this test's one (the program has one Application).
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    private fun open(): SchemeActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        assertEquals(SchemeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SchemeActivity::class.java, intent).setup().get()
    }

    @Test
    fun linkOpensMainAndThenItsPage() {
        PreferenceStore.getDefault().putBoolean("accetp_privacy", true)
        assertTrue(open().isFinishing)
        // the host hands back the started activities last first
        val page = shadowOf(app).nextStartedActivity
        assertEquals(TopicContentListActivity::class.java.name, page.component!!.className)
        assertEquals("7", page.getStringExtra("topicId"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun beforeConsentTheSplashKeepsTheLink() {
        assertTrue(open().isFinishing)
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(link, splash.getStringExtra("schemeUri"))
    }
}
