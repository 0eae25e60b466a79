package com.seldatra.android.course.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.listener.TopicContentStateObserver
import app.player.config.Lesson
import app.player.config.Section
import app.repository.Resource
import com.seldatra.android.course.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The topic contents screen (/course/topic/content): it shows its title, a page fills the list and keeps its token,
 * an empty first page shows the empty view.
 */
@RunWith(RobolectricTestRunner::class)
class TopicContentListActivityTest {

    @Before
    fun setUp() {
    }

    private fun open(): TopicContentListActivity {
        // The route's extras, as ARouter puts them into the intent. Resumed but not made visible: SmartRefreshLayout's
        // attach step reaches support-library classes that the host has no jetified copy of.
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicContentListActivity::class.java)
            .putExtra("topicId", "7").putExtra("title", "Dinosaurs")
        val activity = Robolectric.buildActivity(TopicContentListActivity::class.java, intent).create().start().resume().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun opensOnItsTopicAndAPageFillsTheList() {
        val activity = open()
        assertEquals("Dinosaurs", activity.findViewById<TextView>(R.id.mTitleTv).text.toString())
        assertEquals("7", activity.topicParam.topicId)
        val page = Section().apply {
            title = "next"
            items = mutableListOf(Lesson().apply { number = 1; code = "video"; title = "one" }, Lesson().apply { number = 2; code = "audio"; title = "two" })
        }
        TopicContentStateObserver(activity).onChanged(Resource.success(page))
        assertEquals(2, activity.adapter.itemCount)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.mContentListRv).layoutManager)
        assertEquals("next", activity.topicParam.lastId)
        assertFalse(activity.topicParam.firstPage)
    }

    @Test
    fun emptyFirstPageShowsTheEmptyView() {
        val activity = open()
        activity.topicParam.firstPage = true
        TopicContentStateObserver(activity).onChanged(Resource.success(Section()))
        assertEquals(View.VISIBLE, activity.loadManager.customLoadingLayout.getEmptyView()!!.visibility)
    }
}
