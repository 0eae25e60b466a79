/*
 * Tests the time index page and IndexVM under Robolectric, with the HTTP client set to 2 s
 * timeouts and the base URL aimed at a port where no server answers. The first test takes the page
 * from ITimeFeedsService, checks its three tab titles and the first selected tab, and waits for
 * the LoginActivity start that a logged-out user triggers. The second test runs
 * IndexVM.checkPreset for a logged-in user and checks that the failed load ends in FAILED, posts
 * one refresh event and records nothing in preferences. tearDown resets the account after each
 * test.
 */
package com.seldatra.ilisten.time

import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import app.repository.Resource
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.service.ITimeFeedsService
import com.seldatra.ilisten.time.ui.IndexFragment
import com.seldatra.ilisten.time.vm.IndexVM
import event.EventBus
import event.RefreshEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.shadows.ShadowLooper
import router.RouterHelper

/**
 * The time index page (ITimeFeedsService.getDefaultFeedsFragment): its three tabs, the login it asks a
 * logged-out user for, and the preset check of IndexVM.
 */
@RunWith(RobolectricTestRunner::class)
class TimeIndexTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The app info is set up before anything uses the network, so requests are built with
        // these values.
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // The 2 s limits keep a request to the unanswered base URL well within the 10 s waits
        // below.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @After
    fun tearDown() {
        // Resets the account to an empty AccountEntity, so a user id set in one test does not leak
        // into the next.
        AccountInfo.userInfo = AccountEntity()
    }

    /**
     * Polls for up to 10 s of SystemClock uptime, sleeping 50 ms of real time and idling the main
     * looper each round. Unlike the feeds test there is no extra idle at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 10_000
        while (!condition() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun indexShowsItsTabsAndAsksALoggedOutUserToLogIn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before any view is inflated, so the container, the fragment and its
        // TabLayout all take the module's theme.
        activity.setTheme(R.style.TimeAppTheme)
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // as the program gets it: the default page of the time feeds service (/time/feed/service)
        val fragment = RouterHelper.service(ITimeFeedsService::class.java).getDefaultFeedsFragment()
        assertTrue(fragment is IndexFragment)
        // The fragment is added under the tag "time" into the custom container, since the
        // activity's content view is now that FrameLayout.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.custom, fragment, "time").commitNow()
        ShadowLooper.idleMainLooper()

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Each tab's title is read from the TextView set as its custom view, not from the tab's
        // own text.
        val titles = (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() }
        assertEquals(
            listOf(R.string.tim_index_tab_time, R.string.tim_index_tab_truth, R.string.tim_index_tab_attention).map { activity.getString(it) },
            titles
        )
        // The first tab, the time tab, is selected when the page opens.
        assertEquals(0, tabs.selectedTabPosition)

        var started: android.content.Intent? = null
        waitFor {
            // nextStartedActivity consumes each start it returns, so the first one found is kept
            // in started and is not replaced by null on later rounds.
            started = started ?: shadowOf(activity).nextStartedActivity
            started != null
        }
        // No user is logged in here, so the page starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aFailedPresetLoadPostsARefreshAndIsTriedAgainNextTime() {
        // A user id is set so that the preset check runs for a logged-in user.
        AccountInfo.userInfo = AccountEntity().apply { userId = 8808 }
        val refreshes = mutableListOf<RefreshEvent>()
        val observer = Observer<RefreshEvent> { refreshes += it }
        // observeForever needs no lifecycle owner. The observer is removed once the refresh has
        // been seen, so it does not outlive the test.
        EventBus.refreshEvents().observeForever(observer)

        val vm = IndexVM()
        vm.checkPreset()
        val result = runBlocking {
            // Skips LOADING states and takes the first final result, waiting at most 10 s.
            withTimeout(10_000) { vm.result.first { it.status != Resource.ResourceStatus.LOADING } }
        }
        // The refresh event may arrive on the main looper after the result, so the looper is
        // pumped until it does.
        waitFor { refreshes.isNotEmpty() }
        EventBus.refreshEvents().removeObserver(observer)

        assertEquals(Resource.ResourceStatus.FAILED, result.status)
        // The failure posts exactly one refresh event.
        assertEquals(1, refreshes.size)
        // the user is recorded only after a successful load
        assertEquals("", PreferenceStore.getDefault().getString("idd_time_start_by", ""))
    }
}
