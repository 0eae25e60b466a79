package com.seldatra.comic

import android.content.Intent
import android.os.SystemClock
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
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

/**
 * The comic entry (/comic/info): it only hosts the prepare dialog, which looks the comic up before
 * the growth record opens.
 */
@RunWith(RobolectricTestRunner::class)
class ComicDetailTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // the host has no binder for the player's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @Test
    fun routeWithComicIdRunsThePrepareDialogWhichClosesWithoutAnAnswer() {
        val app = RuntimeEnvironment.getApplication()
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/comic/info").withString("comic_id", "c9").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertTrue(intent.component!!.className == ComicDetailActivity::class.java.name)
        val activity = Robolectric.buildActivity(ComicDetailActivity::class.java, intent).setup().get()
        // The dialog looks the comic up at once; here no server answers, so it says so and closes.
        val end = SystemClock.uptimeMillis() + 10_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        val shown = ShadowToast.getTextOfLatestToast()
        assertTrue(shown == app.getString(R.string.comic_prepare_failed) || shown == app.getString(R.string.comic_err_network))
    }

    @Test
    fun withoutIdCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity::class.java)
        assertTrue(Robolectric.buildActivity(ComicDetailActivity::class.java, intent).setup().get().isFinishing)
    }
}
