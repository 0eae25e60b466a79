/*
 * Checks under Robolectric that ArticleInfoActivity passes its article_id extra to the
 * WebViewFragment in R.id.frgH5 as a url argument, and that the activity finishes itself during
 * setup when the extra is absent.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import app.AppInfo
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.ilisten.story.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The article page (/story/article/info): the article of the given id opens in the web view; without an id the
 * page closes.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleInfoActivityTest {

    @Before
    fun setUp() {
        // The app's start, which normally fills AppInfo, does not run on Robolectric's
        // Application, so it is filled before each test.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun theArticleOfTheIdOpensInTheWebView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity::class.java)
            .putExtra("article_id", "4711")
        val activity = Robolectric.buildActivity(ArticleInfoActivity::class.java, intent).setup().get()
        // Runs the main-thread work queued during setup so the fragment is in place before it is
        // looked up.
        ShadowLooper.idleMainLooper()
        val web = activity.supportFragmentManager.findFragmentById(R.id.frgH5) as WebViewFragment
        val url = web.requireArguments().getString("url")!!
        // Only the ending is compared, so any base host that AppInfo supplies passes: id 4711 must
        // give a url ending in ?id=4711. The url is also the failure message.
        assertTrue(url, url.endsWith("/combine/article/hd?id=4711"))
    }

    @Test
    fun withoutAnIdThePageCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity::class.java)
        val activity = Robolectric.buildActivity(ArticleInfoActivity::class.java, intent).setup().get()
        // No looper idling happens here: the activity must already be finishing when setup()
        // returns.
        assertTrue(activity.isFinishing)
    }
}
