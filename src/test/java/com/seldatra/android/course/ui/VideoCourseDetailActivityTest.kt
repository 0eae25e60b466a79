package com.seldatra.android.course.ui

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.course.play.VideoPlayerManager
import app.course.ui.listener.CourseDetailObserver
import app.player.config.CourseInfo
import app.player.config.Definition
import app.player.config.PlayerState
import app.player.config.ProgramInfo
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.dialog.VideoPauseDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The course detail (/course/video/info), opened by its route on a course given as the page's data, and its rule
 * that a chapter without a play url (not bought) doesn't play: the player pauses and asks for the purchase.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCourseDetailActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        ARouter.init(app)
    }

    @After
    fun tearDown() {
        VideoPlayerManager.pauseDialogListener = null
        VideoPlayerManager.items.clear()
        VideoPlayerManager.playList.setItems(emptyList())
    }

    private fun open(): VideoCourseDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/course/video/info").withString("courseId", "12").navigation(app)
        var intent: Intent? = null
        repeat(50) {
            ShadowLooper.idleMainLooper()
            intent = intent ?: shadowOf(app).nextStartedActivity
            if (intent == null) Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<out Activity>
        assertEquals(VideoCourseDetailActivity::class.java, type)
        return Robolectric.buildActivity(VideoCourseDetailActivity::class.java, intent).setup().get()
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
        CourseDetailObserver<Any>(activity).onChanged(Resource.success(course("https://v.example/c1.mp4")))
        assertEquals("Dinosaurs", activity.findViewById<TextView>(R.id.mCourseTitle).text.toString())
        activity.courseInfoVM.updatePlayList(course("https://v.example/c1.mp4"))
        assertEquals("12_c1", VideoPlayerManager.playList.findById("12_c1")?.id)
    }

    @Test
    fun aChapterNotBoughtDoesNotPlay() {
        val activity = open()
        activity.courseInfoVM.updatePlayList(course(null))
        var askedToBuy = false
        VideoPlayerManager.pauseDialogListener = object : VideoPauseDialog.PurchaseListener {
            override fun onPurchase() {
                askedToBuy = true
            }
        }
        runBlocking { VideoPlayerManager.playChapter("12", "c1", "12_c1") }
        repeat(100) {
            if (!askedToBuy) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
        assertTrue(askedToBuy)
        assertFalse(VideoPlayerManager.isPlaying())
        assertNull(VideoPlayerManager.getCurrentItem()?.url)
    }
}
