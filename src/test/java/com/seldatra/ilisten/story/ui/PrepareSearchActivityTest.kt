/*
 * Checks how the search-and-play entry activity reads its extras and when it closes. The keys
 * extra is a JSON array string that the activity turns into searchKeys, and the from extra is
 * exposed as fromSource. With keys but nothing in the test serving the search, the page must
 * finish and its latest toast must be the network error string. With an empty array or no keys
 * extra, it finishes during setup and toasts the keyword prompt.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Looper
import app.AppInfo
import com.seldatra.ilisten.story.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The search-and-play entry (/story/search/prepare): its keys come from the route as a JSON list; when the search
 * can't be made the page says so and closes, and with no keys it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class PrepareSearchActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun theKeysAreSearchedAndAFailedSearchClosesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrepareSearchActivity::class.java)
            .putExtra("keys", "[\"小兔子\",\"乖乖\"]").putExtra("from", "speech")
        val activity = Robolectric.buildActivity(PrepareSearchActivity::class.java, intent).setup().get()
        assertEquals(listOf("小兔子", "乖乖"), activity.searchKeys)
        assertEquals("speech", activity.fromSource)
        // Up to 100 rounds of 50 ms real sleep plus 100 ms of main-looper time, about 5 s of real
        // waiting at most, for the search to fail and the page to close.
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        assertTrue(activity.isFinishing)
        // ShadowToast gives only the latest toast's text, so this checks the message shown last.
        assertEquals(activity.getString(R.string.str_play_err_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withAnEmptyKeyListThePageCloses() {
        // An empty JSON array counts the same as a missing extra: both close at once with the same
        // prompt.
        val intent = Intent(RuntimeEnvironment.getApplication(), PrepareSearchActivity::class.java)
            .putExtra("keys", "[]")
        val activity = Robolectric.buildActivity(PrepareSearchActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.search_input_keyword), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutKeysThePageSaysSoAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrepareSearchActivity::class.java)
        val activity = Robolectric.buildActivity(PrepareSearchActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.search_input_keyword), ShadowToast.getTextOfLatestToast())
    }
}
