/*
 * Drives several mine screens under Robolectric: the auth list, the avatar page and the web page
 * behind /setting/icpRecCode. Routed screens are started through ARouter on the Application, and
 * the resulting intent is handed to Robolectric.buildActivity. The avatar page is built directly
 * from an intent. The web page tests call the shadow WebView's page-finished, title and error
 * callbacks by hand, in a chosen order, to check how the view's visibility follows them.
 */
package com.seldatra.ilisten.mine

import android.content.Intent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.mine.ui.ICPWebViewActivity
import com.seldatra.ilisten.mine.ui.MyAuthListActivity
import com.seldatra.ilisten.mine.ui.UserAvatarActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Mine screens opened by their routes on the app's Application; the avatar page, which no route
 * names and nothing in the sources starts, by its intent.
 */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
    }

    @Test
    fun authListShowsStoryAndCourseTabsWithoutSwiping() {
        // Only the routing step sees userId 7: the empty account is put back straight after
        // navigation, before the activity is built.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
        ARouter.getInstance().build("/mine/auth/list").navigation(app)
        AccountInfo.userInfo = AccountEntity()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MyAuthListActivity::class.java.name, intent.component?.className)
        // Only create() runs here, not the full setup, so the checks see the views as onCreate
        // leaves them.
        val activity = Robolectric.buildActivity(MyAuthListActivity::class.java, intent).create().get()
        val tabs = activity.findViewById<TabLayout>(R.id.mNaviTabLayout)
        // Exactly two tabs are expected, story first and video second, matching the two string
        // resources.
        assertEquals(2, tabs.tabCount)
        assertEquals(app.getString(R.string.mine_auth_story), tabs.getTabAt(0)!!.text)
        assertEquals(app.getString(R.string.mine_auth_video), tabs.getTabAt(1)!!.text)
        // With isUserInputEnabled false, ViewPager2 ignores touch drags, so swiping between the
        // two pages is off.
        assertFalse(activity.findViewById<ViewPager2>(R.id.mViewPager2).isUserInputEnabled)
        activity.findViewById<View>(R.id.mBackBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun avatarWithoutCoverClosesAtOnce() {
        // No cover extra is given, so the page is expected to finish during setup.
        val activity = Robolectric.buildActivity(UserAvatarActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun avatarWithCoverStaysOpen() {
        // The cover extra is read back unchanged into the activity's cover property, and having it
        // keeps the page open.
        val intent = Intent(app, UserAvatarActivity::class.java).putExtra("cover", "https://img.example/a.png")
        val activity = Robolectric.buildActivity(UserAvatarActivity::class.java, intent).setup().get()
        assertEquals("https://img.example/a.png", activity.cover)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun icpPageShowsLoadingThenContentOrErrorByTitle() {
        ARouter.getInstance().build("/setting/icpRecCode").navigation(app)
        val activity = Robolectric.buildActivity(ICPWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = activity.binding.webView
        val shadow = shadowOf(webView)
        // The page loads this fixed address as soon as it is set up.
        assertEquals("https://beian.miit.gov.cn", shadow.lastLoadedUrl)

        // A finished load with no error title received leaves the WebView visible.
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertEquals(View.VISIBLE, webView.visibility)

        // A title such as "502 Error" arriving before the next finish makes that finish hide the
        // WebView, so the order of title and then finish matters here.
        shadow.webChromeClient.onReceivedTitle(webView, "502 Error")
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertEquals(View.GONE, webView.visibility)
    }

    @Test
    fun icpPageStaysShownWhenAnImageOfItFails() {
        ARouter.getInstance().build("/setting/icpRecCode").navigation(app)
        val activity = Robolectric.buildActivity(ICPWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = activity.binding.webView
        // This is the client the activity installed, taken from the shadow so its callbacks can be
        // called directly.
        val client = shadowOf(webView).webViewClient
        // The favicon's request, not the page's own.
        val favicon = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "isForMainFrame") false else null
        } as WebResourceRequest
        // A file-not-found error on a request whose isForMainFrame answers false, reported before
        // the page finishes, must not hide the WebView.
        client.onReceivedError(webView, favicon, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "not found"
        })
        client.onPageFinished(webView, "https://beian.miit.gov.cn")
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
