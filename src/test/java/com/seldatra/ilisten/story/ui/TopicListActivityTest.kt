package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.widget.TextView
import app.AppInfo
import app.repository.Resource
import app.story.callback.TopicHeaderObserver
import app.story.model.ShareInfo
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
 * The topic page (/story/topic/list): the scheme's title shows first; the topic's own name replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class TopicListActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun topicNameReplacesSchemeTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicListActivity::class.java)
            .putExtra("schemeUri", "ilisten://app/topic/info?id=7&title=Sea")
        val activity = Robolectric.buildActivity(TopicListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val title = activity.findViewById<TextView>(R.id.mTitle)
        assertEquals("Sea", title.text.toString())
        assertEquals("7", activity.topicParm.storyId)
        TopicHeaderObserver(activity).onChanged(Resource.success(ShareInfo().apply { name = "Sea stories"; icon = "d" }))
        assertEquals("Sea stories", title.text.toString())
        assertEquals("d", activity.findViewById<TextView>(R.id.mTopicDes).text.toString())
    }
}
