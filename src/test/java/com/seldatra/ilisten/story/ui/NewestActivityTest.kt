package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.view.View
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.fragment.NewestListFragment
import app.AppInfo
import com.seldatra.android.router.RouterModules
import host.RouteTables
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The newest-content page: one column per content kind; kinds whose screens are not routed stay hidden.
 */
@RunWith(RobolectricTestRunner::class)
class NewestActivityTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        RouteTables.load(RuntimeEnvironment.getApplication())
        // After ARouter.init the app's start (MainLifecycle) starts the modules: the comic module registers its links then.
        RouterModules.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun columnsShowTheirOwnKind() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewestActivity::class.java)
        val activity = Robolectric.buildActivity(NewestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fm = activity.supportFragmentManager
        assertEquals("S", (fm.findFragmentById(R.id.frgStory) as NewestListFragment).contentKind)
        assertEquals("K", (fm.findFragmentById(R.id.frgKnowledge) as NewestListFragment).contentKind)
        // The comic screen is routed, so its column holds its list; no e-book screen is, so that column is hidden.
        assertEquals("C", (fm.findFragmentById(R.id.frgComic) as NewestListFragment).contentKind)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.frgEBook).visibility)
    }
}
