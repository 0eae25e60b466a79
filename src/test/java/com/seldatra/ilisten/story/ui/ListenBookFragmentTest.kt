/*
 * Drives ListenBookFragment inside a bare FragmentActivity and feeds it navigation either straight
 * through ListenBookDataObserver or from a local HttpServer set as the request base URL. The tests
 * check which NavItem types become TabLayout tabs, how AppConstants.homeNavTarget picks the pager
 * page and is then cleared, that a connectivity broadcast sets the view model's bookId to the
 * fragment's argument, and that the tabs follow the position sent with the request. AppConstants
 * and PreferenceStore are process-wide, so values set here either get cleared by the fragment or
 * are reset in finally blocks.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.common.AppConstants
import app.repository.Resource
import app.story.callback.ListenBookDataObserver
import app.story.model.NavItem
import app.story.model.NavSection
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.story.R
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The main screen's first tab: its navigation list becomes tabs over a pager.
 */
@RunWith(RobolectricTestRunner::class)
class ListenBookFragmentTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    /**
     * Builds one navigation entry. The type is the nav_type code that decides whether the entry
     * gets a tab, and the value is what homeNavTarget is matched against.
     */
    private fun nav(title: String, type: Int, value: String) = NavItem().apply {
        this.title = title
        navType = type
        navValue = value
    }

    @Test
    fun navigationListBecomesTabsAndOpensTheKeywordTab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The position string given here is what the view model later asks for as its bookId.
        val fragment = ListenBookFragment.newInstance("story")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets the fragment finish its view setup before any data is pushed into it.
        ShadowLooper.idleMainLooper()

        // Only web (2), panel (3) and topic (5) entries get tabs; the keyword picks the tab to show.
        AppConstants.homeNavTarget = "h5/page"
        val section = NavSection().apply {
            // Order matters here: the type-4 entry sits between the two that get tabs, so after it
            // is dropped the Web tab is at index 1, not 2.
            items = listOf(nav("Panel", 3, "12"), nav("Other", 4, "x"), nav("Web", 2, "h5/page"))
        }
        // The observer is called directly, so no network request takes part in this test.
        ListenBookDataObserver(fragment).onChanged(Resource.success(section))
        ShadowLooper.idleMainLooper()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Panel", "Web"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2)
        // The target "h5/page" matches the Web entry's navValue, which is tab index 1.
        assertEquals(1, pager.currentItem)
        // The fragment clears the target once it has applied it.
        assertNull(AppConstants.homeNavTarget)
        // The loading wrapper that took the pager's place gives it that place's height.
        assertTrue(pager.isShown && pager.height > 0)
    }

    @Test
    fun aKeywordOfAnEntryWithoutTabOpensTheFirstTab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ListenBookFragment.newInstance("story")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        // the keyword names an entry of type 4, which gets no tab
        AppConstants.homeNavTarget = "x"
        val section = NavSection().apply {
            // Here the keyword names the last entry, of type 4. It has no tab to match, so the
            // pager stays on index 0.
            items = listOf(nav("Panel", 3, "12"), nav("Web", 2, "h5/page"), nav("Other", 4, "x"))
        }
        try {
            ListenBookDataObserver(fragment).onChanged(Resource.success(section))
            ShadowLooper.idleMainLooper()
            assertEquals(0, fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2).currentItem)
        } finally {
            // homeNavTarget is shared static state. It is reset even when the assertion fails, so
            // a later test cannot inherit "x".
            AppConstants.homeNavTarget = null
        }
    }

    @Test
    fun connectivityBroadcastAsksForTheNavigationAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ListenBookFragment.newInstance("story")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        // Before any broadcast nothing has asked for navigation, so bookId is still null.
        assertNull(fragment.listenBookVM!!.bookId.value)

        // The network state's receiver gets the connectivity broadcast: the tab asks for its navigation again.
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()

        // The requested id equals the position given to newInstance.
        assertEquals("story", fragment.listenBookVM!!.bookId.value)
    }

    @Test
    fun eachMainTabShowsTheNavigationOfItsPosition() {
        // The server answers each position with its own tabs.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request on this path gets an answer. Only the position query decides the first
        // title: position=story gives "Tales", anything else gives "Picks". Both entries are type
        // 3, so both become tabs.
        server.createContext("/inner4/ilisten/homepage/nav") { exchange ->
            val title = if (exchange.requestURI.query.orEmpty().contains("position=story")) "Tales" else "Picks"
            val body = """{"code":0,"data":{"list":[{"id":1,"title":"$title","nav_type":3,"nav_value":"1"},
                {"id":2,"title":"More","nav_type":3,"nav_value":"2"}]}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Points HttpRequest at the local server. The setting is removed in finally so other tests
        // keep the default base URL.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = ListenBookFragment.newInstance("story")
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // As the connectivity test shows, this broadcast is what sends the navigation request.
            activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            val tabs = fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout)
            val end = System.currentTimeMillis() + 10_000
            // The response comes back on another thread, so the loop alternates main-looper idling
            // with short sleeps for up to 10 seconds, until a tab appears.
            while (tabs.tabCount == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            // Seeing "Tales" rather than "Picks" shows the request carried position=story from
            // newInstance.
            assertEquals("Tales", tabs.getTabAt(0)?.text?.toString())
        } finally {
            server.stop(0)
            PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        }
    }
}
