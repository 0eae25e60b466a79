/*
 * Drives StoryListActivity under Robolectric through its "schemeUri" extra, from which the page
 * takes its title and list parameters. The first test does not load anything: it hands a result
 * straight to StoryListStateObserver. The second test writes a canned reply into a temp directory,
 * starts a local ContentServer on that directory and points HttpRequest's base URL at it. It then
 * polls the RecyclerView until the cards are laid out. AppInfo.init runs before each test, ahead
 * of any activity being built.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import app.story.callback.StoryListStateObserver
import app.story.model.ChapterGroup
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
import java.util.concurrent.TimeUnit

/**
 * The audio list page (/story/audio/list): its scheme gives the title and the query; an empty first page shows
 * the empty page, a full one its stories as cards, two a row.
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
        // Runs what the activity posted to the paused main looper during setup, so the title and
        // parameters are in place before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals("Bedtime", activity.findViewById<TextView>(R.id.mTitle).text.toString())
        assertEquals("12", activity.mListParm.storyId)
        // A freshly built ChapterGroup with only its title set stands in for the first page's
        // result: the empty view must show, and the group's title becomes the list's filter.
        StoryListStateObserver(activity).onChanged(Resource.success(ChapterGroup().apply { title = "t1" }))
        assertEquals(View.VISIBLE, activity.mCustomLoadManager.customLoadingLayout.getEmptyView()!!.visibility)
        assertEquals("t1", activity.mListParm.filter)
    }

    @Test
    fun aPageOfStoriesShowsAsCardsTwoARow() {
        val data = Files.createTempDirectory("list").toFile()
        File(data, "inside/api/v1/inner").mkdirs()
        File(data, "inside/api/v1/inner/audio.json").writeText(
            """{"code":0,"data":{"list":[{"id":"a1","audio_id":101,"audio_name":"Moon"},{"id":"a2","audio_id":102,"audio_name":"Sun"}]}}"""
        )
        val server = ContentServer(data)
        // The page's request is built on this base URL, so it reaches the local server; the
        // finally block stops that server even when an assertion fails.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), StoryListActivity::class.java)
                .putExtra("schemeUri", "ilisten://app/audio/list?type=hot&title=Hot")
            val activity = Robolectric.buildActivity(StoryListActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.mAudioListRv)
            // The reply comes back on another thread, so each round sleeps in real time and then
            // advances the main looper by 50 ms to deliver it. There are at most 100 rounds, about
            // 3 s of sleeping, before the assertion decides.
            for (i in 0 until 100) {
                if (list.childCount == 2) break
                Thread.sleep(30)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
            assertEquals(2, list.childCount)
            val (first, second) = list.getChildAt(0) to list.getChildAt(1)
            // Equal tops put both cards on one row. The second card starting at or past the first
            // card's right edge puts them side by side, which is two a row.
            assertEquals(first.top, second.top)
            assertTrue(first.width > 0 && second.left >= first.right)
        } finally {
            server.stop()
        }
    }
}
