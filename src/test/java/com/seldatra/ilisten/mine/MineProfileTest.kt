package com.seldatra.ilisten.mine

import android.os.Looper
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.ui.ProfileActivity
import org.junit.After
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
 * A user's profile (/mine/profile) opened through its route with the user's id. The profile server is
 * unreachable here, so nothing loads and the page closes itself.
 */
@RunWith(RobolectricTestRunner::class)
class MineProfileTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    @Test
    fun routeOpensProfileThatClosesWhenNothingLoads() {
        ARouter.getInstance().build("/mine/profile").withString("user_id", "42").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
    }

    /** A signed-out user has no id of his own: without a user id the page refuses to open. */
    @Test
    fun withoutUserIdThePageCloses() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
