package com.seldatra.android.browser

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import router.RouterHelper

/** A web link the app opens goes to the in-app browser, whose page (the bridge web view) loads it. */
@RunWith(RobolectricTestRunner::class)
class BrowserScreenTest {

    @Test
    fun aWebLinkOpensTheBrowserOnThatPage() {
        val app = RuntimeEnvironment.getApplication()

        RouterHelper.open(app, "https://www.example.com/page")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("https://www.example.com/page", shadowOf(activity.webView.webView).lastLoadedUrl)
    }
}
