/*
 * Opens TopicListActivity with a scheme carrying id 7 and title "Sea", while a local ContentServer
 * serves the topic's reply from a temp directory. The title is read twice: once straight after
 * setup, and again once the reply has been applied. That order is what shows the scheme title
 * comes first and the topic name later.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.widget.TextView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.story.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.ContentServer
import java.io.File
import java.nio.file.Files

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
        val data = Files.createTempDirectory("topic").toFile()
        File(data, "inside/api/v1/inner/topic").mkdirs()
        File(data, "inside/api/v1/inner/topic/7.json")
            .writeText("""{"code":0,"data":{"topic_id":"7","topic_name":"Sea stories","topic_desc":"d"}}""")
        val server = ContentServer(data)
        // Points the page's request at the local server instead of a real one.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), TopicListActivity::class.java)
                .putExtra("schemeUri", "ilisten://app/topic/info?id=7&title=Sea")
            val activity = Robolectric.buildActivity(TopicListActivity::class.java, intent).setup().get()
            val title = activity.findViewById<TextView>(R.id.mTitle)
            // Read straight after setup, so this title comes from the scheme's title parameter.
            assertEquals("Sea", title.text.toString())
            assertEquals("7", activity.topicParm.storyId)
            // the topic's own reply ({code, data: topic}) names the page and describes it
            for (i in 0 until 100) {
                // Stops as soon as the title leaves "Sea". After 100 rounds of 50 ms it gives up,
                // and the next assertion then fails.
                if (title.text.toString() != "Sea") break
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertEquals("Sea stories", title.text.toString())
            // The description view shows the reply's topic_desc field.
            assertEquals("d", activity.findViewById<TextView>(R.id.mTopicDes).text.toString())
        } finally {
            server.stop()
        }
    }
}
