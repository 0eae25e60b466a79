package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppInfo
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

/** The audio course page (/story/course/info): it shows the course it is given and closes without one. */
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
}
