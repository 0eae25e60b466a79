/*
 * Opens the course detail page through its ARouter route and checks what it shows once a course
 * arrives. Some tests serve course and buy-button answers from files in a temporary folder through
 * a local content server, whose address goes into the preferences' base URL. Other tests feed a
 * PlayerState straight to the page's observer or view model. Loading, dialogs and the player
 * finish off the test thread, so each check first idles the main looper inside a bounded loop.
 * VideoPlayerManager is a shared object, so its listener, items and play list are reset after
 * every test.
 */
package com.seldatra.android.course.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PreferenceStore
import app.course.play.VideoPlayerManager
import app.course.ui.listener.CourseDetailObserver
import app.player.config.CourseInfo
import app.player.config.Definition
import app.player.config.PlayerState
import app.player.config.ProgramInfo
import app.network.request.HttpRequest
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.VideoCourseSelectionDialog
import com.seldatra.android.course.ui.dialog.VideoPauseDialog
import com.seldatra.android.course.ui.dialog.VideoProjectionDialog
import com.seldatra.ilisten.order.H5PayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import java.io.File

/**
 * The course detail (/course/video/info), opened by its route on a course given as the page's data, and its rule
 * that a chapter without a play url (not bought) doesn't play: the player pauses and asks for the purchase.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCourseDetailActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Set only by tests that serve answers, so tearDown stops it only when it is present.
     */
    private var server: ContentServer? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Binding to the media browser service is made to fail, so the page does not connect to a
        // player service the test host lacks.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // ARouter must be initialised before any build or navigation call.
        ARouter.init(app)
    }

    @After
    fun tearDown() {
        server?.stop()
        // These are shared manager state that would otherwise carry over into the next test.
        VideoPlayerManager.pauseDialogListener = null
        VideoPlayerManager.items.clear()
        VideoPlayerManager.playList.setItems(emptyList())
    }

    private fun open(): VideoCourseDetailActivity = openController().get()

    /**
     * Navigates to the route with courseId 12 and checks that the route resolves to
     * VideoCourseDetailActivity. It then builds that activity from the very intent the router
     * started, so its extras match what the app would pass.
     */
    private fun openController(): ActivityController<VideoCourseDetailActivity> {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/course/video/info").withString("courseId", "12").navigation(app)
        var intent: Intent? = null
        // Up to 50 rounds. The Elvis keeps the first intent found so later rounds don't take the
        // next one, and the sleeping stops once it is found.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            intent = intent ?: shadowOf(app).nextStartedActivity
            if (intent == null) Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<out Activity>
        assertEquals(VideoCourseDetailActivity::class.java, type)
        return Robolectric.buildActivity(VideoCourseDetailActivity::class.java, intent).setup()
    }

    /** The content server's stand-in answers the course with [info], and its buy buttons with a VIP button. */
    private fun serve(info: String) {
        // The info file sits in the video folder and the buy-button config in buy below it, and
        // ContentServer serves the temporary folder's files.
        val dir = File(temp.root, "inside/api/v1/inner/video/buy").apply { mkdirs() }
        File(dir.parentFile, "info.json").writeText(info)
        // The text of vip_buy_btn is what theVipButtonOpensThePayPage waits for.
        File(dir, "config.json").writeText("""{"code":0,"data":{"vip_buy_btn":{"text":"Open VIP","route":"ilisten://app/user/vip/pur"}}}""")
        server = ContentServer(temp.root)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server!!.baseUrl())
    }

    /** A course (buy type 3) of one class with one chapter, as the server sends it. */
    private val served = """{"code":0,"data":{"video_info":{"video_id":"12","video_name":"Dinosaurs","video_buy_type":3},
        "video_extend_info":{"chapter_count":1},"statis_info":{"favorite_count":3},"class_list":[{"category_name":"Part one",
        "chapters":[{"chapter_id":"c1","chapter_name":"Eggs","resource":[{"key":"HD","play_url":"https://v.example/c1.mp4","default":true}]}]}]}}"""

    /**
     * At most 150 rounds of 20 ms, about three seconds. It never fails on its own; callers assert
     * afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(150) {
            if (!done()) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
    }

    /** The server's course: its counts, the rows of its 目录 tab, and its buy type on the playing chapter group. */
    private fun openServed(): VideoCourseDetailActivity {
        serve(served)
        val activity = open()
        val rows = activity.findViewById<RecyclerView>(R.id.mCosDetailChaptersRv)
        // One class with one chapter gives two rows: a class header and the chapter.
        idleUntil { rows.childCount == 2 }
        assertEquals(2, rows.childCount)
        return activity
    }

    @Test
    fun theServersCourseShowsItsCountsAndChapters() {
        val activity = openServed()
        // These come from chapter_count 1 and favorite_count 3 in the served course.
        assertEquals("1 chapters", activity.findViewById<TextView>(R.id.mChapterCountTv).text.toString())
        assertEquals("3 subscribers", activity.findViewById<TextView>(R.id.mSubscribeTv).text.toString())
        // The playing chapter group carries video_buy_type 3.
        assertEquals(3, VideoPlayerManager.findPlayingItem()?.count)
    }

    @Test
    fun aFailedLoadShowsTheErrorDialog() {
        // A non-zero code is a failed load, which the page answers with the dialog tagged
        // Video_Error.
        serve("""{"code":1001,"message":"gone"}""")
        val activity = open()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("Video_Error") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Video_Error"))
    }

    @Test
    fun chapterSelectionListsTheChapters() {
        val activity = openServed()
        // The selection dialog again lists a header row and a chapter row for the served course.
        activity.courseSelectionView!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CourseSelection") as VideoCourseSelectionDialog
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_course_selection)
        idleUntil { rows.childCount == 2 }
        assertEquals(2, rows.childCount)
    }

    @Test
    fun projectionOpensTheDeviceListWithItsHelpPage() {
        val activity = open()
        activity.findViewById<View>(R.id.projection_btn).performClick()
        ShadowLooper.idleMainLooper()
        // The tag is spelled as the page uses it. The dialog hosts its help page as a
        // WebViewFragment child, and the device list starts empty because no device has been
        // found.
        val dialog = activity.supportFragmentManager.findFragmentByTag("projcetion") as VideoProjectionDialog
        assertTrue(dialog.childFragmentManager.findFragmentByTag("frg_webview_projection") is WebViewFragment)
        assertEquals(0, dialog.requireView().findViewById<RecyclerView>(R.id.device_list).adapter!!.itemCount)
    }

    @Test
    fun theProjectionRefreshStartsADeviceSearch() {
        val activity = open()
        activity.findViewById<View>(R.id.projection_btn).performClick()
        ShadowLooper.idleMainLooper()
        val refresh = activity.supportFragmentManager.findFragmentByTag("projcetion")!!.requireView().findViewById<View>(R.id.iv_refresh)
        // The refresh button toggles the search: the first click starts a DLNA search and the
        // second stops it.
        refresh.performClick()
        assertTrue(dlna.DlnaManager.getInstance().isSearching())
        refresh.performClick()
        assertFalse(dlna.DlnaManager.getInstance().isSearching())
    }

    @Test
    fun theDeviceListIsRestoredAfterARotation() {
        val controller = openController()
        controller.get().findViewById<View>(R.id.projection_btn).performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity, and the fragment manager must bring back
        // the dialog under the same tag.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("projcetion") is VideoProjectionDialog)
    }

    @Test
    fun theVipButtonOpensThePayPage() {
        val activity = openServed()
        val vip = activity.findViewById<TextView>(R.id.sty_pure_buy_vip)
        // The button text arrives with the buy config, so the click waits for it.
        idleUntil { vip.text.toString() == "Open VIP" }
        vip.performClick()
        ShadowLooper.idleMainLooper()
        // The click is expected to start H5PayActivity for the VIP purchase.
        assertEquals(H5PayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A course of one class with one chapter; the chapter's one quality has the given play url. */
    private fun course(playUrl: String?) = PlayerState().apply {
        media = CourseInfo().apply { videoId = "12"; name = "Dinosaurs"; chapterCount = "1"; favoriteCount = "3" }
        programs = mutableListOf(
            ProgramInfo().apply { sequence = 0; title = "Part one" },
            ProgramInfo().apply {
                sequence = 1; subtitle = "c1"; summary = "12"; cover = "Eggs"
                definitions = listOf(Definition().apply { selected = true; name = playUrl })
            })
    }

    @Test
    fun opensOnItsCourseAndListsItsChapters() {
        val activity = open()
        assertFalse(activity.isFinishing)
        assertEquals("12", activity.courseId)
        // Feeds a loaded course straight to the page's observer, without any server.
        CourseDetailObserver<Any>(activity).onChanged(Resource.success(course("https://v.example/c1.mp4")))
        assertEquals("Dinosaurs", activity.findViewById<TextView>(R.id.mCourseTitle).text.toString())
        // Course 12 and chapter c1 give the play list entry 12_c1.
        activity.courseInfoVM.updatePlayList(course("https://v.example/c1.mp4"))
        assertEquals("12_c1", VideoPlayerManager.playList.findById("12_c1")?.id)
    }

    @Test
    fun aChapterNotBoughtDoesNotPlay() {
        val activity = open()
        activity.courseInfoVM.updatePlayList(course(null))
        var askedToBuy = false
        // Set before playing so that the purchase request is caught.
        VideoPlayerManager.pauseDialogListener = object : VideoPauseDialog.PurchaseListener {
            override fun onPurchase() {
                askedToBuy = true
            }
        }
        // playChapter suspends, so runBlocking waits for it, and the following loop allows for a
        // purchase prompt that arrives later on the main looper.
        runBlocking { VideoPlayerManager.playChapter("12", "c1", "12_c1") }
        repeat(100) {
            if (!askedToBuy) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
        // Without a play url the player is expected to ask for the purchase, not play, and leave
        // the current item without a url.
        assertTrue(askedToBuy)
        assertFalse(VideoPlayerManager.isPlaying())
        assertNull(VideoPlayerManager.getCurrentItem()?.url)
    }

    @Test
    fun opensWithTheChaptersTabShownBold() {
        val activity = open()
        // Tab 1 is the chapters tab, which opens selected and shown bold.
        val tab = activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.customView!!
        assertEquals(Typeface.BOLD, tab.findViewById<TextView>(R.id.mItemTab).typeface.style)
    }

    @Test
    fun aChapterRowWithoutATimeDropsTheTimeItShowedBefore() {
        val activity = open()
        val adapter = VideoCourseChapterAdapter()
        // Only the first chapter has tagIds, which give it a time text; the second has none.
        adapter.updateData(listOf(
            ProgramInfo().apply { sequence = 1; subtitle = "c1"; cover = "Eggs"; tagIds = listOf(5, 30) },
            ProgramInfo().apply { sequence = 2; subtitle = "c2"; cover = "Nests" }))
        // The FrameLayout serves only as a parent for inflating the row.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
            as VideoCourseChapterAdapter.ItemViewHolder
        adapter.onBindViewHolder(holder, 0)
        assertTrue(holder.timeView.text.isNotEmpty())
        // The same row, recycled for the next chapter, which has no time.
        adapter.onBindViewHolder(holder, 1)
        // Rebinding must clear the time the row showed before rather than keep it.
        assertEquals("", holder.timeView.text.toString())
    }
}
