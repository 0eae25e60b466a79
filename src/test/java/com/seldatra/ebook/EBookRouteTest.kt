/*
 * Opens the e-book detail and reading screens through their ARouter routes. setUp gives the app
 * its info and an HTTP client with two-second timeouts. It also sets a base URL that nothing
 * answers on, so the detail screen's lookup fails. started polls for the intent ARouter starts,
 * and each test builds that activity itself. The reading test checks the URL the screen's web view
 * loads.
 */
package com.seldatra.ebook

import android.app.Activity
import android.content.Intent
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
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
import org.robolectric.shadows.ShadowToast

/**
 * The e-book screens, opened by their routes (group "ebook" of ARouter$$Root$$ebook) on the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
class EBookRouteTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric makes bindService fail for this action, so a screen that binds the media
        // browser gets a refused bind instead of an error.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // Two-second connect, read and write timeouts keep any failing request short, well inside
        // the polling windows below.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Up to 100 rounds of idling plus a 20 ms sleep, about two seconds in all.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Suppress("UNCHECKED_CAST")
    private fun type(intent: Intent) = Class.forName(intent.component!!.className) as Class<out Activity>

    /** /ebook/info only looks up the object the e-book belongs to; with no answer it says so and closes. */
    @Test
    fun infoWithoutAnAnswerClosesWithTheNetworkHint() {
        ARouter.getInstance().build("/ebook/info").withString("ebook_id", "e72").navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(EBookDetailActivity::class.java, type(intent))
        val activity = Robolectric.buildActivity(type(intent), intent).setup().get()
        // Up to 200 rounds of 25 ms, about five seconds, waiting for the failed lookup to finish
        // the screen. Once it has finished, the remaining rounds do nothing.
        repeat(200) {
            if (!activity.isFinishing) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(25)
            }
        }
        assertTrue(activity.isFinishing)
        // The latest toast must be the base module's network-failure string, not some other
        // message.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.seldatra.ilisten.base.R.string.cmm_network_failed), ShadowToast.getTextOfLatestToast())
    }

    /** The reader is the web reader of the e-book, opened on its catalog when asked. */
    @Test
    fun readingOpensTheWebReaderOnTheCatalog() {
        // show_chp_list set to true is expected to appear as show_menu=1 in the reader URL.
        ARouter.getInstance().build("/ebook/reading").withString("ebook_id", "e72").withBoolean("show_chp_list", true)
            .navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(EBookReadingActivity::class.java, type(intent))
        val activity = Robolectric.buildActivity(EBookReadingActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // Reads the URL last passed to the wrapped WebView's loadUrl. Only its ending is compared,
        // so the leading part is left unchecked.
        val url = shadowOf(activity.webView.webView).lastLoadedUrl
        assertTrue(url, url.endsWith("h5/ebook-reader/reader?ebk_id=e72&show_menu=1"))
    }
}
