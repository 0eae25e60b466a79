package com.seldatra.ilisten.time

import android.content.Intent
import android.os.SystemClock
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.time.ui.DetailActivity
import com.seldatra.ilisten.time.ui.DetailFragment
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
import org.robolectric.shadows.ShadowToast
import router.RouterHelper

/**
 * The detail page of a growth-record object (route /time/object, "obj_id" and "obj_type"): it shows the
 * detail fragment in its drawer and loads the object; an object that cannot be loaded closes the
 * page, and a page opened without an object id closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class DetailObjectTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    /** As the record links (TimeDispatch) and the detail pages of the other modules open it. */
    private fun open(objId: String): DetailActivity {
        val app = RuntimeEnvironment.getApplication()
        RouterHelper.build("/time/object")
            .withString("obj_id", objId)
            .withInt("obj_type", 2)
            .navigation(app)
        var intent: Intent? = null
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            intent = shadowOf(app).nextStartedActivity
            if (intent != null) break
            Thread.sleep(20)
        }
        assertEquals(DetailActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageShowsTheDetailAndClosesWhenTheObjectCannotBeLoaded() {
        val activity = open("t7-obj")
        assertEquals("t7-obj", activity.objId)
        assertEquals(2, activity.objType)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frgDetailArea) is DetailFragment)
        val end = SystemClock.uptimeMillis() + 10_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnObjectIdThePageClosesAtOnce() {
        val activity = open("")
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cmm_prams_error)))
    }
}
