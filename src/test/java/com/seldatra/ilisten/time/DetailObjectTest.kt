/*
 * Tests DetailActivity, which open() reaches through RouterHelper's "/time/object" route rather
 * than by building an intent directly. Robolectric only records started activities, so open()
 * polls for the recorded intent and builds the activity from it. Each test decides what the object
 * load meets: by default a base URL on which nothing answers, or a ContentServer on the
 * TemporaryFolder holding a canned detail.json. Each test then polls the looper until the
 * fragments, drawer or view model reach the expected state.
 */
package com.seldatra.ilisten.time

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.comic.ComicActionFragment
import com.seldatra.ilisten.time.ui.DetailActivity
import com.seldatra.ilisten.time.ui.DetailFragment
import com.seldatra.ilisten.time.vm.DetailVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import router.RouterHelper
import server.ContentServer
import java.time.Duration

/**
 * The detail page of a growth-record object (route /time/object, "obj_id" and "obj_type"): it shows the
 * detail fragment in its drawer and loads the object; an object that cannot be loaded closes the
 * page, and a page opened without an object id closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class DetailObjectTest {

    /**
     * A fresh folder for each test, deleted afterwards, so one test's detail.json never reaches
     * another.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    /** As the record links (TimeDispatch) and the detail pages of the other modules open it. */
    private fun open(objId: String): DetailActivity {
        val app = RuntimeEnvironment.getApplication()
        // The route's extras become the intent's "obj_id" and "obj_type"; the test reads them back
        // as objId and objType.
        RouterHelper.build("/time/object")
            .withString("obj_id", objId)
            .withInt("obj_type", 2)
            .navigation(app)
        var intent: Intent? = null
        // Navigation may be posted, so each of up to 50 rounds first idles the main looper and
        // then checks for a recorded start, about 1 s in all.
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            intent = shadowOf(app).nextStartedActivity
            if (intent != null) break
            Thread.sleep(20)
        }
        assertEquals(DetailActivity::class.java.name, intent!!.component!!.className)
        // Builds the activity from the recorded intent, because Robolectric records the start
        // instead of launching the activity.
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageShowsTheDetailAndClosesWhenTheObjectCannotBeLoaded() {
        val activity = open("t7-obj")
        assertEquals("t7-obj", activity.objId)
        assertEquals(2, activity.objType)
        // The detail fragment must already be in its area straight after setup, before any load
        // has finished.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frgDetailArea) is DetailFragment)
        val end = SystemClock.uptimeMillis() + 10_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
    }

    /** The object's detail arrives: the drawer opens on the detail, its header and its info tab (chapter groups). */
    @Test
    fun theObjectsDetailOpensTheDrawerWithItsInfo() {
        // Two chapters in the reply; the chapter-group text below is the string resource formatted
        // with that count, 2.
        java.io.File(data.root, "inside/api/v1/time/obj/detail.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"id\":\"m1\",\"type\":1,\"title\":\"Alpha\",\"chapters\":[\"A\",\"B\"]}}")
        val server = ContentServer(data.root)
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            val activity = open("m1")
            val groups = { activity.findViewById<TextView>(R.id.txtChapterGroup)?.text?.toString() }
            val container = activity.findViewById<View>(R.id.drawerContainer)
            // The drawer is read from the container's parent, so the layout must keep
            // drawerContainer as a direct child of the DrawerLayout.
            val drawer = container.parent as DrawerLayout
            val open = { drawer.isDrawerOpen(container) }
            val end = System.currentTimeMillis() + 10_000
            while ((groups() == null || !open()) && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                // Advancing the main looper's clock by 50 ms gives the drawer's slide time to move
                // on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The host draws no frames: move the drawer's slide on as a frame would.
                drawer.computeScroll()
            }
            assertTrue(open())
            assertEquals(activity.getString(R.string.tim_detail_chapter_group, 2), groups())
            assertEquals("Alpha", activity.findViewById<TextView>(R.id.txtTitle).text.toString())
        } finally {
            server.stop()
        }
    }

    /** A book linked to a comic (type 101): the detail's bottom gets the comic's read action ("/book_comic/detail/action"). */
    @Test
    fun aBookLinkedToAComicGetsTheComicsAction() {
        java.io.File(data.root, "inside/api/v1/time/obj/detail.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"id\":\"b1\",\"type\":2,\"title\":\"Book\",\"linked\":{\"id\":\"w77\",\"type\":101,\"title\":\"Comic\"}}}")
        val server = ContentServer(data.root)
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            // The comic action is looked for among the detail fragment's child fragments, which
            // the linked entry of type 101 should add.
            val detail = open("b1").supportFragmentManager.findFragmentById(R.id.frgDetailArea) as DetailFragment
            val added = { detail.childFragmentManager.fragments.any { it is ComicActionFragment } }
            val end = System.currentTimeMillis() + 10_000
            while (!added() && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertTrue(added())
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutAnObjectIdThePageClosesAtOnce() {
        // An empty id fails during setup: the page is already finishing, and the cmm_prams_error
        // toast was shown.
        val activity = open("")
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cmm_prams_error)))
    }

    /** The object is loaded again (a change sent by another page): the detail keeps its pages. */
    @Test
    fun aReloadKeepsTheDetailsPages() {
        java.io.File(data.root, "inside/api/v1/time/obj/detail.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"id\":\"m1\",\"type\":1,\"title\":\"Alpha\"}}")
        val server = ContentServer(data.root)
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            val activity = open("m1")
            val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
            // The same view model instance the activity uses, because both come from the
            // activity's ViewModelProvider.
            val vm = ViewModelProvider(activity)[DetailVM::class.java]
            var end = System.currentTimeMillis() + 10_000
            while (pager.adapter == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            val pages = pager.adapter!!
            // Keeps the state object from the first load, so the reload can be recognised by
            // identity.
            val first = vm.detailState.value
            vm.onContentUpdated("m1")
            end = System.currentTimeMillis() + 10_000
            // Waits for a different state object that carries data; a LOADING state with no data
            // keeps the loop going.
            while ((vm.detailState.value === first || vm.detailState.value.data == null) && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            // One more idle lets the activity react to the new state before the adapter is
            // compared.
            ShadowLooper.idleMainLooper()
            assertTrue(vm.detailState.value !== first)
            // Identity, not equality: the reload must reuse the pager's adapter rather than
            // install a new one.
            assertSame(pages, pager.adapter)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aRankNameKeepsItsWordsThatBeginWithNo() {
        // The activity is only constructed, with no lifecycle call, since normalizeNoSuffix needs
        // no views. "Top novels No.3" becomes "Top novels\nNo. 3": a line break goes before "No."
        // and a space after it.
        val activity = Robolectric.buildActivity(DetailActivity::class.java).get()
        assertEquals("Top novels\nNo. 3", activity.normalizeNoSuffix("Top novels No.3"))
    }
}
