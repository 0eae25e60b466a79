/*
 * Tests MyExperienceActivity, which open() reaches through the "/time/my/exper" route, with or
 * without a "type" extra, and builds from the recorded intent. Helpers locate the
 * MyExperiencesFragment in the drawer container and check its two H5 children by the URLs they
 * hold. The type-less tests go through the add dialog, picking a type or closing it. One test
 * drives MyExperienceVM on its own against the base URL where nothing answers.
 */
package com.seldatra.ilisten.time

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.ilisten.time.ui.AddExperienceFragment
import com.seldatra.ilisten.time.ui.H5Fragment
import com.seldatra.ilisten.time.ui.MyExperienceActivity
import com.seldatra.ilisten.time.ui.MyExperiencesFragment
import com.seldatra.ilisten.time.vm.MyExperienceVM
import model.ResourceTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

/**
 * My experiences (/time/my/exper, "type"): a type opens the drawer with the two experience lists of
 * that type; without one the add dialog comes first, where picking an experience type shows its
 * lists and the close button ends the page.
 */
@RunWith(RobolectricTestRunner::class)
class MyExperienceTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    /** The summary's type rows open the page with their type, the index's add button without one. */
    private fun open(type: Int?): MyExperienceActivity {
        val app = RuntimeEnvironment.getApplication()
        // The typed path sends an int extra; the other path opens the route bare, so the activity
        // sees no type.
        if (type != null) {
            RouterHelper.build("/time/my/exper").withInt("type", type).navigation(app)
        } else {
            RouterHelper.open(app, "/time/my/exper")
        }
        var intent: Intent? = null
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            intent = shadowOf(app).nextStartedActivity
            if (intent != null) break
            Thread.sleep(20)
        }
        assertEquals(MyExperienceActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(MyExperienceActivity::class.java, intent).setup().get()
    }

    /**
     * Polls on Robolectric's uptime clock with real 20 ms sleeps, then asserts, so a condition
     * never met fails here rather than later.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 10_000
        while (!condition() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(condition())
    }

    /**
     * The safe cast gives null both when the drawer container is empty and when it holds another
     * fragment.
     */
    private fun listsOf(activity: MyExperienceActivity): MyExperiencesFragment? =
        activity.supportFragmentManager.findFragmentById(R.id.drawerContainer) as? MyExperiencesFragment

    private fun assertListsOfType(activity: MyExperienceActivity, type: Int) {
        // The right area is waited for, so both children are in place when they are read.
        waitFor { listsOf(activity)?.childFragmentManager?.findFragmentById(R.id.right_area) != null }
        val lists = listsOf(activity)!!.childFragmentManager
        val left = lists.findFragmentById(R.id.left_area) as H5Fragment
        val right = lists.findFragmentById(R.id.right_area) as H5Fragment
        // ResourceTypes.toParam turns the int type into the query value, so both URLs must end
        // with the same converted type.
        assertTrue(left.getUrl()!!.endsWith("/combine/experience/list?type=" + ResourceTypes.toParam(type)))
        assertTrue(right.getUrl()!!.endsWith("/combine/experience/add_fav?type=" + ResourceTypes.toParam(type)))
    }

    @Test
    fun aTypeOpensTheDrawerWithTheListsOfThatType() {
        val activity = open(2)
        assertListsOfType(activity, 2)
        // A type passed in skips the add dialog entirely.
        assertEquals(null, activity.dialog)
        // The list's H5 area takes the place its pull-to-refresh frame gives it.
        val left = listsOf(activity)!!.childFragmentManager.findFragmentById(R.id.left_area) as H5Fragment
        val end = System.currentTimeMillis() + 10_000
        // The looper's clock is advanced so layout runs; a height still at 0 after 10 s fails the
        // assert.
        while (left.binding.frgH5.height == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(left.binding.frgH5.height > 0)
    }

    @Test
    fun withoutATypeTheAddDialogComesFirstAndAPickedTypeShowsItsLists() {
        val activity = open(null)
        waitFor { activity.dialog?.isShowing == true }
        val dialog = activity.dialog!!
        // The add dialog has three type tabs.
        assertEquals(3, dialog.binding.tabLayout.tabCount)
        waitFor { activity.supportFragmentManager.fragments.any { it is AddExperienceFragment } }
        val page = activity.supportFragmentManager.fragments.first { it is AddExperienceFragment } as AddExperienceFragment
        // Picks type 3 as a tap on the add page would, which must swap in the lists of type 3.
        page.setClickListener(3)
        assertListsOfType(activity, 3)
        // Picking a type must clear and dismiss the dialog while the page stays open.
        waitFor { activity.dialog == null }
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFailedAimListReachesTheFailedStateTheAimPageShows() {
        // The view model is built alone, with no activity, and its aim request meets the base URL
        // where nothing answers.
        val vm = MyExperienceVM()
        vm.loadAimData("u1")
        val end = System.currentTimeMillis() + 10_000
        // An empty replay cache or a LOADING state keeps waiting; the loop never idles the main
        // looper, so the FAILED state has to reach the cache without it.
        while (vm.aimFlow.replayCache.firstOrNull()?.status in listOf(null, Resource.ResourceStatus.LOADING)
            && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(Resource.ResourceStatus.FAILED, vm.aimFlow.replayCache.first()!!.status)
    }

    @Test
    fun closingTheAddDialogEndsThePage() {
        val activity = open(null)
        waitFor { activity.dialog?.isShowing == true }
        assertEquals(null, listsOf(activity))
        // Closing the dialog finishes the activity straight away, with no looper idling in
        // between.
        activity.dialog!!.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
