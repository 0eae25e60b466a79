/*
 * Drives the story detail page through the extras its route puts, with data from either the story
 * database or a ContentServer serving canned JSON from a temporary directory. The first two tests
 * check how the extras set up the detail view model and that a page without a story id finishes in
 * create. The others place a detail subpage, either the chapter list or the info page, into the
 * activity themselves. They then poll the main looper until the data arrives and read the rows,
 * the description text or the buy bar. Each server test stops its server in finally.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.StoryEntity
import chapter.ChapterEntry
import com.seldatra.ilisten.order.BuyingBar
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import com.seldatra.ilisten.story.ui.adapter.StoryDetailChapterAdapter
import com.seldatra.ilisten.story.ui.fragment.DetailChaptersFragment
import com.seldatra.ilisten.story.ui.fragment.DetailInfoFragment
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModelProvider
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The story detail page (/story/detail): it loads the story it is given and closes without one; its pages list the
 * chapters and show the story's description; a story not bought shows its buy bar.
 */
@RunWith(RobolectricTestRunner::class)
class StoryDetailActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun theRouteExtrasChooseTheStoryAndTheTab() {
        // the extras ARouter puts for /story/detail (story_id, tab_index)
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity::class.java)
            .putExtra("story_id", "1001")
            .putExtra("tab_index", 2)
        val activity = Robolectric.buildActivity(StoryDetailActivity::class.java, intent).setup().get()
        // Runs the tasks posted during setup, so the flows hold the values taken from the extras.
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        // ViewModelProvider on the activity gives the StoryDetailVM kept in the activity's own
        // store, so these are the flows the page set, provided the page got its model the same
        // way.
        val vm = ViewModelProvider(activity)[StoryDetailVM::class.java]
        assertEquals("1001", vm.storyIdFlow.value)
        // tab_index 2 opens the info tab (0)
        assertEquals(0, vm.tabIndexFlow.value)
    }

    @Test
    fun withoutAStoryIdThePageCloses() {
        // Only create runs, since the page finishes inside onCreate when there are no extras.
        val activity = Robolectric.buildActivity(StoryDetailActivity::class.java).create().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGuestMayPlayOnlyTheFreeChaptersOfAStoredStory() {
        runBlocking {
            StoryDBHelper.getDao().insertStory(StoryEntity().apply {
                id = "89"; name = "Sun"; updatedAt = SystemClock.elapsedRealtime()
            })
            // Only f1 is marked free; p2 is the paid chapter.
            StoryDBHelper.getDao().insertChapters(listOf("f1", "p2").mapIndexed { i, c ->
                ChapterEntity().apply { id = c; storyId = "89"; index = i; name = "ch$c"; isFree = c == "f1" }
            })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity::class.java)
            .putExtra("story_id", "89")
        val activity = Robolectric.buildActivity(StoryDetailActivity::class.java, intent).setup().get()
        // the detail's chapter page, as its pager shows it once the story is loaded
        val page = DetailChaptersFragment.newInstance("S")
        // commitNow puts the page into frgDetail at once, so its view exists before the loop reads
        // it.
        activity.supportFragmentManager.beginTransaction().replace(R.id.frgDetail, page).commitNow()

        var rows: List<ChapterEntry>? = null
        for (i in 0 until 50) {
            // The page's root view is the RecyclerView; its adapter's currentList fills from the
            // database, so the loop polls up to 50 rounds until both rows are there.
            rows = ((page.view as RecyclerView).adapter as StoryDetailChapterAdapter).currentList
            if (rows.size == 2) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        assertNotNull(rows)
        // Each row pairs the chapter id with its lock: the free f1 is open and the paid p2 is
        // locked.
        assertEquals(listOf("f1" to false, "p2" to true), rows!!.map { it.chapterId to it.isLocked })
        // the list has a layout manager to lay them out as rows
        assertNotNull((page.view as RecyclerView).layoutManager)
    }

    @Test
    fun theInfoTabShowsTheStorysDescription() {
        val data = Files.createTempDirectory("detail").toFile()
        File(data, "inside/api/v1/inner/audio").mkdirs()
        // The response has both an intro, A rabbit, and a description; the info page must show the
        // description.
        File(data, "inside/api/v1/inner/audio/91.json").writeText(
            """{"code":0,"data":{"audio_id":"91","audio_name":"Moon","audio_intro":"A rabbit","audio_description":"All about the moon","chapters":[]}}"""
        )
        val server = ContentServer(data)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity::class.java)
                .putExtra("story_id", "91")
            val activity = Robolectric.buildActivity(StoryDetailActivity::class.java, intent).setup().get()
            // the detail's info page, as its pager shows it (beside the detail the page itself puts in frgDetail)
            val page = DetailInfoFragment.newInstance("S")
            // The page is added to the content frame rather than replacing frgDetail, so the
            // detail that the activity put there stays.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            var intro: TextView? = null
            for (i in 0 until 100) {
                // ?. skips the lookup while the page has no view, so intro stays null until the
                // view holds the intro field.
                intro = page.view?.findViewById(R.id.sty_detail_intro)
                if (intro != null) break
                Thread.sleep(30)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
            // If the loop gave up, intro?.text is null and toString gives the text null, so the
            // assertion fails with that value rather than throwing.
            assertEquals("All about the moon", intro?.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aStoryNotBoughtShowsItsBuyBar() {
        val data = Files.createTempDirectory("detail").toFile()
        File(data, "inside/api/v1/inner/audio").mkdirs()
        // The story is neither VIP-free nor bought, and its goods allow buying; the test expects
        // the page to add a buy bar for it.
        File(data, "inside/api/v1/inner/audio/92.json").writeText(
            """{"code":0,"data":{"audio_id":"92","audio_name":"Dragon","vip_is_free":false,"is_bought":false,""" +
                """"goods":{"goods_id":5092,"obj_id":92,"obj_type":"A","goods_price":300,"allow_buy":1},"chapters":[]}}"""
        )
        val server = ContentServer(data)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity::class.java)
                .putExtra("story_id", "92")
            val activity = Robolectric.buildActivity(StoryDetailActivity::class.java, intent).setup().get()
            var bar: BuyingBar? = null
            for (i in 0 until 100) {
                // Each link of the chain may be null while the page loads, because there may be no
                // bottom view or no BuyingBar among its children yet; the cast to BuyingBar? keeps
                // null as null.
                bar = activity.findViewById<ViewGroup>(R.id.bottom)?.children?.firstOrNull { it is BuyingBar } as BuyingBar?
                if (bar != null) break
                Thread.sleep(30)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
            // The bar's price field is compared with a fixed label literal, not with the
            // goods_price of 300 from the response.
            assertEquals("购买本故事", bar?.findViewById<TextView>(R.id.txtRecomPrice)?.text.toString())
        } finally {
            server.stop()
        }
    }
}
