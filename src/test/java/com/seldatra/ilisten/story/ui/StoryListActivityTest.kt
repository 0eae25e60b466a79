package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.AppInfo
import app.repository.Resource
import app.story.callback.StoryListStateObserver
import app.story.model.ChapterGroup
import com.seldatra.ilisten.story.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The audio list page (/story/audio/list): its scheme gives the title and the query; an empty first page shows
 * the empty page.
 */
@RunWith(RobolectricTestRunner::class)
class StoryListActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun schemeGivesTitleAndEmptyFirstPageShowsEmptyPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryListActivity::class.java)
            .putExtra("schemeUri", "ilisten://app/audio/list?id=12&title=Bedtime")
        val activity = Robolectric.buildActivity(StoryListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Bedtime", activity.findViewById<TextView>(R.id.mTitle).text.toString())
        assertEquals("12", activity.mListParm.storyId)
        StoryListStateObserver(activity).onChanged(Resource.success(ChapterGroup().apply { title = "t1" }))
        assertEquals(View.VISIBLE, activity.mCustomLoadManager.customLoadingLayout.getEmptyView()!!.visibility)
        assertEquals("t1", activity.mListParm.filter)
    }
}
