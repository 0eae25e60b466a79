/*
 * Checks the time module's route tables by asking RouterHelper and ARouter for services and
 * routes, the way other modules reach them. The favourite provider must list tab types 1 to 4, and
 * the /time/favorite route must carry the chosen type into FavoriteFragment. The feeds provider
 * must return IndexFragment by default and FeedsFragment with the given argument. The refresh and
 * setting services must resolve to their implementations, and /time/action must start
 * ActionActivity.
 */
package com.seldatra.ilisten.time

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.ITimeFavoriteService
import com.seldatra.ilisten.service.ITimeFeedsService
import com.seldatra.ilisten.service.ITimeRefreshService
import com.seldatra.ilisten.service.ITimeSettingService
import com.seldatra.ilisten.time.service.TimeRefreshServiceImpl
import com.seldatra.ilisten.time.service.TimeSettingServiceImpl
import com.seldatra.ilisten.time.ui.ActionActivity
import com.seldatra.ilisten.time.ui.FavoriteFragment
import com.seldatra.ilisten.time.ui.FeedsFragment
import com.seldatra.ilisten.time.ui.IndexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import router.RouterHelper

/**
 * The time module's route tables: the favourites page takes its time tabs from the favourite
 * provider and their lists by route, the profile takes its record pages from the feeds provider,
 * the other providers answer by type and /time/action opens the action page.
 */
@RunWith(RobolectricTestRunner::class)
class TimeRouteTablesTest {

    @Before
    fun setUp() {
    }

    @Test
    fun favoriteTabsComeFromTheProviderAndTheirListsByRoute() {
        // Each tab is a pair whose first value is the tab type.
        val tabs = RouterHelper.getService(ITimeFavoriteService::class.java).favoriteTimes
        // Exactly four tabs, with types 1 to 4 in this order.
        assertEquals(listOf(1, 2, 3, 4), tabs.map { it.first })
        // tabs[1].first is 2. The route passes it as the "type" argument of the fragment it
        // builds.
        val page = RouterHelper.build("/time/favorite").withInt("type", tabs[1].first).navigation() as Fragment
        assertTrue(page is FavoriteFragment)
        assertEquals(2, page.arguments!!.getInt("type"))
    }

    @Test
    fun feedsProviderGivesTheProfileItsRecordPages() {
        val feeds = RouterHelper.service(ITimeFeedsService::class.java)
        assertTrue(feeds.defaultFeedsFragment is IndexFragment)
        // The user id is stored in the fragment's arguments under "user_id".
        val own = feeds.getFeedsFragment("u-f8") as FeedsFragment
        assertEquals("u-f8", own.arguments!!.getString("user_id"))
        // The text given by type is stored under "no_be_allowed_to_view_text".
        val blocked = feeds.getFeedsFragmentByType("hidden") as FeedsFragment
        assertEquals("hidden", blocked.arguments!!.getString("no_be_allowed_to_view_text"))
        // Both services must resolve by interface to these exact implementations.
        assertTrue(RouterHelper.getService(ITimeRefreshService::class.java) is TimeRefreshServiceImpl)
        assertTrue(RouterHelper.getService(ITimeSettingService::class.java) is TimeSettingServiceImpl)
    }

    @Test
    fun actionRouteStartsTheActionPage() {
        val app = RuntimeEnvironment.getApplication()
        // Navigating with the Application as context lets the application shadow record the
        // activity start.
        ARouter.getInstance().build("/time/action").navigation(app)
        var started: Intent? = null
        // Waits at most 50 rounds of 20 ms, idling the main looper each round, because the start
        // can be posted to the main thread after navigation returns.
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            started = shadowOf(app).nextStartedActivity
            if (started != null) break
            Thread.sleep(20)
        }
        // If no start was recorded within the rounds, started is null and the test fails on the !!
        // operator.
        assertEquals(ActionActivity::class.java.name, started!!.component!!.className)
    }
}
