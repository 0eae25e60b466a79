/*
 * Drives the search page through its ARouter route and the search fragment inside it. setUp
 * empties the search history, so each test starts with no history tags. Tests type into the search
 * box or pass a key through the route, press the search button, and poll the main looper until
 * results, history tags or the hint appear. One test serves a canned response from a ContentServer
 * over a temporary directory, with the base URL preference pointed at it. The last two tests bind
 * cover rows of the result adapter directly, without the page.
 */
package com.seldatra.ilisten.story.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.SearchResultListItemAdapter
import com.seldatra.ilisten.story.repo.ContentRepo
import com.seldatra.ilisten.story.ui.fragment.SearchResultByTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import model.SearchItem

/**
 * The search page (/story/search): a keyword committed in the search box, or given by the route, opens the result
 * pages and joins the search history (the story database) that the page lists as tags; an empty box searches the
 * build's default key, which the box shows as its hint.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // Clearing runs on its own thread and is joined, so the history is empty before the test
        // body starts; the one-tag count in the first test depends on this.
        Thread { ContentRepo().clearHistory() }.apply { start(); join() }
    }

    @Test
    fun aCommittedKeywordOpensTheResultsAndJoinsTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter's navigation only records the start on the shadow application; the test takes
        // that intent and builds the activity itself, which also shows the route resolves to
        // SearchActivity.
        ARouter.getInstance().build("/story/search").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val fragment = activity.findSearchFragment()!!
        val root = fragment.requireView()

        root.findViewById<EditText>(R.id.search_input_et_input).setText("bear")
        // Pressing the button commits the typed keyword; the loop below waits for the history to
        // list it.
        root.findViewById<View>(R.id.search_btn).performClick()
        val history = root.findViewById<TagFlowLayout>(R.id.historyFlowLayout)
        // Polls up to 100 rounds of 30 ms real sleep and 50 ms of main-looper time until the
        // history lists a tag.
        for (i in 0 until 100) {
            if (history.childCount > 0) break
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }

        assertTrue(fragment.childFragmentManager.findFragmentByTag("SearchResultFragment") is SearchResultByTypeFragment)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.searchResultContainer).visibility)
        // Exactly one tag: the history was emptied in setUp and only bear was searched.
        assertEquals(1, history.childCount)
        assertEquals("bear", history.getChildAt(0).findViewById<TextView>(R.id.search_history_name_tv).text.toString())
    }

    @Test
    fun theRoutesKeyIsSearchedAndItsResultsAreListed() {
        val data = Files.createTempDirectory("search").toFile()
        // The response file sits in a request path inside the temporary directory that
        // ContentServer serves; it holds one audio whose name, Moon Rabbit, the loop below looks
        // for.
        File(data, "inside/api/v1/inner/search").mkdirs()
        File(data, "inside/api/v1/inner/search/recommend.json").writeText(
            """{"code":0,"data":{"audio_list":[{"audio":{"audio_id":"101","audio_name":"Moon Rabbit","audio_intro":"On the moon"}}]}}"""
        )
        val server = ContentServer(data)
        // Pointing the base URL setting at the local server sends the page's requests there;
        // server.stop() in finally runs even when an assertion fails.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // The key goes in as a route extra; the test then checks that it both fills the box
            // and is searched.
            ARouter.getInstance().build("/story/search").withString("key", "rabbit").navigation(app)
            val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val root = activity.findSearchFragment()!!.requireView()
            var shown: List<String> = emptyList()
            // Each round collects the visible texts, so shown keeps the last snapshot, which also
            // serves as the failure message of the assertion below.
            for (i in 0 until 100) {
                shown = texts(root)
                if ("Moon Rabbit" in shown) break
                Thread.sleep(30)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
            assertEquals("rabbit", root.findViewById<EditText>(R.id.search_input_et_input).text.toString())
            assertTrue(shown.toString(), "Moon Rabbit" in shown)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anEmptyBoxSearchesItsHint() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/story/search").navigation(app)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = activity.findSearchFragment()!!.requireView()
        val box = root.findViewById<EditText>(R.id.search_input_et_input)
        // The hint appears only after setup, so the loop waits up to 100 rounds for it before
        // pressing search with an empty box.
        for (i in 0 until 100) {
            if (box.hint != null) break
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }

        root.findViewById<View>(R.id.search_btn).performClick()
        // With an empty box, the default key is written into the box and the results container
        // shows.
        assertEquals(AppConfig.defaultSearchKey(), box.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.searchResultContainer).visibility)
    }

    @Test
    fun clearingTheBoxDropsTheResults() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/story/search").navigation(app)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.findSearchFragment()!!
        val box = fragment.requireView().findViewById<EditText>(R.id.search_input_et_input)
        box.setText("bear")
        fragment.requireView().findViewById<View>(R.id.search_btn).performClick()
        // idle() runs all tasks already posted to the main looper, so the result fragment is
        // attached before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("SearchResultFragment") != null)

        // Emptying the box, with no button press, removes the result fragment.
        box.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("SearchResultFragment"))
    }

    @Test
    fun aCoverRowWithoutAnIntroIsShown() {
        val holder = coverRow()
        // The item has a title but no intro, so the subtitle must come out empty.
        holder.bind2(SearchItem().apply { title = "Moon Rabbit" })
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.tvSubtitle).text.toString())
    }

    @Test
    fun aReusedCoverRowHidesTheTagsItsNewItemLacks() {
        val holder = coverRow()
        // The first bind shows a tag; the second, with no tags, must hide it again, as a reused
        // row would need.
        holder.bind2(SearchItem().apply { tags = listOf(SearchItem.SearchTag(1, "VIP", null)) })
        holder.bind2(SearchItem())
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.left_top_tag).visibility)
    }

    /**
     * Builds a row holder of view type 1 under a FrameLayout whose context is a started plain
     * Activity, so rows can be bound without the search page.
     */
    private fun coverRow() = SearchResultListItemAdapter()
        .onCreateViewHolder(android.widget.FrameLayout(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()), 1)

    /**
     * Collects text depth first and skips any view that isn't shown, so a TextView inside a hidden
     * container gives nothing even if it holds text; only what a user could see is listed.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
