/*
 * Starts the story module by calling onInit on its "/story/init" and "/story/router" lifecycle
 * objects, then opens ilisten links through RouterHelper. Each test checks which activity
 * Robolectric records as started. The play link's id and cid values arrive as the storyId and
 * chapterId extras, and the search link takes no parameters.
 */
package com.seldatra.ilisten.story

import android.net.Uri
import android.os.Looper
import app.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.story.ui.PreparePlayActivity
import com.seldatra.ilisten.story.ui.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHelper

/**
 * Story links after the story module has started: a play link opens the play entry (/story/prepare) with the
 * story and chapter it names; the search link opens the search page (/story/search).
 */
@RunWith(RobolectricTestRunner::class)
class StoryLinkTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // Each object is built in the group "__MODULE__story" and cast to ILifecycle, and
        // initialised in the order of this list.
        for (path in listOf("/story/init", "/story/router")) {
            (ARouter.getInstance().build(path, "__MODULE__story").navigation() as ILifecycle).onInit(app)
        }
    }

    @Test
    fun playLinkOpensThePlayEntryWithItsStoryAndChapter() {
        val app = RuntimeEnvironment.getApplication()
        // open answers true when the link was handled.
        assertTrue(RouterHelper.open(app, Uri.parse("ilisten://app/audio/play?id=42&cid=7")))
        // The looper is idled so that a start posted to the main thread is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PreparePlayActivity::class.java.name, started.component?.className)
        // id=42 becomes storyId "42" and cid=7 becomes chapterId "7".
        assertEquals("42", started.getStringExtra("storyId"))
        assertEquals("7", started.getStringExtra("chapterId"))
    }

    @Test
    fun searchLinkOpensTheSearchPage() {
        val app = RuntimeEnvironment.getApplication()
        // The search link carries no query, yet open still answers true.
        assertTrue(RouterHelper.open(app, Uri.parse("ilisten://app/home/search")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
