/*
 * Opens FavoriteActivity as signed-in user 7301 and checks which tab and page it shows and what it
 * lists. The first test opens it through /mine/favoritelist with a type extra; the second builds
 * it directly. setUp initialises AppInfo, points the HTTP base at port 1 of the local machine and
 * makes the media browser service unbindable. tearDown removes the base URL and signs out. The
 * second test answers the favorite endpoint from a local server over the temporary folder.
 */
package com.seldatra.ilisten.mine

import androidx.viewpager2.widget.ViewPager2
import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.mine.ui.FavoriteActivity
import com.seldatra.ilisten.widget.HDrawerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import androidx.recyclerview.widget.RecyclerView
import host.idleUntil
import host.serve
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The favorites screen, opened by its route the way the mine page and the player open it. */
@RunWith(RobolectricTestRunner::class)
class MineFavoriteTest {
    @get:Rule
    val data = TemporaryFolder()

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
        AccountInfo.userInfo = AccountEntity()
    }

    /** Signed in, the route's type picks the tab and page the drawer opens on. */
    @Test
    fun routeOpensTheDrawerOnTheTabOfItsType() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 7301 }
        // Type "W" is expected to select the tab labelled with mine_pocket_article.
        ARouter.getInstance().build("/mine/favoritelist").withString("type", "W").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FavoriteActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.mNaviTabLayout)
        val selected = tabs.getTabAt(tabs.selectedTabPosition)!!
        assertEquals(activity.getString(R.string.mine_pocket_article), selected.text.toString())
        // The pager's page must match the selected tab, so the tab and the content agree.
        assertEquals(tabs.selectedTabPosition, activity.findViewById<ViewPager2>(R.id.mViewPager2).currentItem)
        // The drawer opens on its container without any user action.
        assertTrue(activity.findViewById<HDrawerLayout>(R.id.drawerLayout).isDrawerOpen(activity.findViewById(R.id.drawerContainer)))
        controller.pause().stop().destroy()
    }

    /** Signed in, the audio page lists the server's favourites. */
    @Test
    fun audioPageListsTheServersFavorites() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 7301 }
        // Builds two list entries, with audio ids 101 and 102, names "Story 101" and "Story 102"
        // and type 1, joined with a comma inside the list array.
        val items = listOf(101, 102).joinToString(",") { "{\"audio\":{\"audio_id\":$it,\"audio_name\":\"Story $it\",\"type\":1}}" }
        val server = serve(data.root, "inside/api/v1/inner/favorite" to "{\"code\":0,\"data\":{\"list\":[$items]}}")
        val controller = Robolectric.buildActivity(FavoriteActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.mContentRv)
        // Waits until one row per served item, two in all, has been laid out.
        idleUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)
        assertTrue(list.isShown)
        server.stop()
        controller.pause().stop().destroy()
    }
}
