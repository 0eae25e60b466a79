package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.player.playback.PlayerManager
import app.repository.Resource
import app.story.callback.CourseDetailObserver
import app.story.model.PlayPageData
import app.story.model.StoryDetail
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
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import java.io.File
import java.nio.file.Files

/**
 * The audio course page (/story/course/info): it shows the course it is given and closes without one; each chapter
 * of the server's course plays as that course's chapter.
 */
@RunWith(RobolectricTestRunner::class)
class StoryCourseDetailActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun aPaidCourseIsShownWithoutTheBuyBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryCourseDetailActivity::class.java)
            .putExtra("courseId", "42")
        val activity = Robolectric.buildActivity(StoryCourseDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("42", activity.courseId)

        val data = PlayPageData().apply {
            story = StoryDetail().apply {
                title = "三字经"
                chapterCount = 12
            }
            isPaid = true
        }
        CourseDetailObserver(activity).onChanged(Resource.success(data))
        assertEquals("三字经", activity.findViewById<TextView>(R.id.mCourseTitle).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mBottomCL).visibility)
    }

    @Test
    fun withoutACourseIdThePageCloses() {
        // the page finishes in onCreate, so it is not started
        val activity = Robolectric.buildActivity(StoryCourseDetailActivity::class.java).create().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun everyChapterOfTheServersCourseIsPlayedAsItsOwnAndTheBarShowsThePrice() {
        val data = Files.createTempDirectory("course").toFile()
        File(data, "inside/api/v1/inner/course").mkdirs()
        File(data, "inside/api/v1/inner/course/info.json").writeText(
            """{"code":0,"data":{"class_":{"is_auth":false,"audio_id":"301","audio_name":"Math","vip_is_free":false,
            "goods":{"good_id":77,"good_price":9.9},"content":{"details":[
            {"category_name":"Unit 1","chapters":[{"chapter_id":"3011","chapter_name":"One","audio_play_url":"http://m/1.mp3","totaltime":61}]},
            {"category_name":"Unit 2","chapters":[{"chapter_id":"3013","chapter_name":"Five","audio_play_url":"http://m/3.mp3","totaltime":63,"is_free":true}]}]}}}}"""
        )
        val server = ContentServer(data)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), StoryCourseDetailActivity::class.java)
                .putExtra("courseId", "301")
            val activity = Robolectric.buildActivity(StoryCourseDetailActivity::class.java, intent).setup().get()
            for (i in 0 until 100) {
                if (activity.mCourseInfoVM.courseInfo != null) break
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            // a paid course: the buy bar offers it at its price, not at its number of chapters
            assertTrue(activity.findViewById<TextView>(R.id.mBuyPriceBtn).text.endsWith("990"))
            // a chapter of the second unit plays as this course's chapter, from its own address
            val chapter = activity.mCourseInfoVM.courseInfo!!.items.first { it.author == "Five" }
            activity.onChapterAction(chapter, 0, false)
            assertEquals("301_3013", PlayerManager.getCurrentMedia()?.mediaId)
            assertEquals("http://m/3.mp3", PlayerManager.getCurrentMedia()?.extra)
        } finally {
            server.stop()
            // the player manager outlives the test: later tests start with nothing to play
            PlayerManager.playList.setItems(emptyList())
        }
    }
}
