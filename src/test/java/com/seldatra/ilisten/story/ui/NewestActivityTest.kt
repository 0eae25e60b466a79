package com.seldatra.ilisten.story.ui

import android.content.Intent
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.fragment.NewestListFragment
import app.AppInfo
import com.seldatra.android.router.RouterModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The newest-content page: one column per content kind, each shown once its module has routed its screen.
 */
@RunWith(RobolectricTestRunner::class)
class NewestActivityTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // After ARouter.init the app's start (MainLifecycle) starts the modules: the comic module registers its links then.
        RouterModules.init(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun columnsShowTheirOwnKind() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewestActivity::class.java)
        val activity = Robolectric.buildActivity(NewestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fm = activity.supportFragmentManager
        assertEquals("S", (fm.findFragmentById(R.id.frgStory) as NewestListFragment).contentKind)
        assertEquals("K", (fm.findFragmentById(R.id.frgKnowledge) as NewestListFragment).contentKind)
        // The comic and e-book modules route their screens at start, so their columns hold their lists.
        assertEquals("C", (fm.findFragmentById(R.id.frgComic) as NewestListFragment).contentKind)
        assertEquals("B", (fm.findFragmentById(R.id.frgEBook) as NewestListFragment).contentKind)
    }
}
