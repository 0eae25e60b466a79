/*
 * Checks the buy dialog's prices against goods loaded from a local content server. The test serves
 * a course answer from files under a temporary folder and loads it through CourseRepo so the goods
 * are stored. It then stops the server, points VideoPlayerManager at a playing chapter of that
 * course and shows the dialog. The goods reach the dialog from another thread, so each wait idles
 * the main looper and sleeps inside a bounded loop. AppConstants and the player's item list are
 * set before each test and cleared after it, since they outlive a single test.
 */
package com.seldatra.android.course.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.common.AppConstants
import app.common.util.PreferenceStore
import app.course.play.ChapterInfo
import app.course.play.VideoPlayerManager
import app.network.request.HttpRequest
import app.repository.Resource
import app.video.media.VideoMedia
import com.seldatra.android.course.R
import com.seldatra.android.course.repo.CourseRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import java.io.File

/**
 * The video buy dialog, shown the way the app service shows it, over the goods that the course's load (the content
 * server's answer) left in the course database for the playing video: a member chapter offers the member price, the
 * original beside it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoBuyDialogFragmentTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // The dialog's title and price prefixes come from these shared constants, and the
        // assertions below expect exactly these strings.
        AppConstants.vipBuyTitle = "会员专享"
        AppConstants.vipPricePrefix = "会员价"
        AppConstants.originalPricePrefix = "原价"
    }

    @After
    fun tearDown() {
        // Cleared because AppConstants is shared by every test in the run.
        AppConstants.vipBuyTitle = ""
        AppConstants.vipPricePrefix = ""
        AppConstants.originalPricePrefix = ""
        VideoPlayerManager.items = mutableListOf()
    }

    @Test
    fun aMemberChapterOffersTheMemberPriceOfTheStoredGoods() {
        File(temp.root, "inside/api/v1/inner/video").mkdirs()
        // Prices are in cents: the test expects 990 to show as 9.9 and 1990 as 19.9.
        File(temp.root, "inside/api/v1/inner/video/info.json").writeText("""{"code":0,"data":{"video_info":{"video_id":"v1"},
            "goods":{"good_id":7,"good_price":990,"discounted_notvip_price":1990,"discounted_vip_price":990}}}""")
        val server = ContentServer(temp.root)
        // Requests reach the server through the base URL kept in preferences.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        var loaded: Resource<*>? = null
        CourseRepo.getCourseInfo("v1").observeForever { loaded = it }
        // At most 100 rounds of 20 ms, about two seconds. Nothing fails here if the load never
        // succeeds; the dialog assertions report it instead.
        for (i in 0 until 100) {
            if (loaded?.isSuccess != true) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
        // The server is needed only for the load, because the dialog reads the goods that were
        // stored.
        server.stop()
        // The playing media, v1_c1, is named after course v1, whose goods were just stored, and
        // the next line makes it current.
        VideoPlayerManager.playList.setItems(listOf(VideoMedia("v1_c1", url = "u1")))
        VideoPlayerManager.playList.setCurrentById("v1_c1")
        // The item list holds one chapter of course v1, and the test expects the dialog to treat
        // it as a member chapter.
        VideoPlayerManager.items = mutableListOf(ChapterInfo("v1", "one", null, 3))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = VideoBuyDialogFragment()
        dialog.show(activity.supportFragmentManager, "BuyDialogFragment")
        // Waits until the buy button carries the member prefix, which shows that the goods have
        // reached the dialog.
        val view = waitFor(dialog) { it.findViewById<TextView>(R.id.mBuyBtn).text.startsWith("会员价") }

        assertTrue(dialog.isMember)
        assertEquals("会员专享", view.findViewById<TextView>(R.id.mTitleTv).text.toString())
        // 990 cents is shown after the member prefix as 9.9.
        assertEquals("会员价9.9", view.findViewById<TextView>(R.id.mBuyBtn).text.toString())
        assertEquals("原价19.9", view.findViewById<TextView>(R.id.mBuyTipsTv).text.toString())

        // The close image dismisses the dialog; idling runs the removal, so the tag lookup then
        // finds nothing.
        view.findViewById<View>(R.id.mAdCloseImg).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("BuyDialogFragment"))
    }

    /** The goods come from the database on its own thread: idle the main looper until they show. */
    private fun waitFor(dialog: VideoBuyDialogFragment, shown: (View) -> Boolean): View {
        // 100 rounds of 20 ms. If the check never passes, requireView still returns the view, or
        // throws when there is none, and the assertions then report the failure.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            val view = dialog.view
            if (view != null && shown(view)) return view
            Thread.sleep(20)
        }
        return dialog.requireView()
    }
}
