/*
 * Checks SearchVM's search history and SearchResultListVM's paging state under Robolectric. A
 * coroutine on the main dispatcher collects every history state into a list, and waitFor
 * alternates real sleeps with main-looper idling until the latest state matches. Keywords enter
 * the history through SearchUseCase.search and leave it through the view model's remove and clear
 * calls. The second test serves a canned search reply from a local ContentServer.
 */
package com.seldatra.ilisten.story.viewmodel

import android.os.Looper
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.ilisten.story.repo.ContentRepo
import com.seldatra.ilisten.story.usecase.SearchUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * The search history the search page shows: searched keywords are kept in the story database and listed newest
 * first; one can be removed, and clearing empties the list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchVMTest {
    /**
     * The Job lets tearDown cancel the collector. Dispatchers.Main runs on Robolectric's main
     * looper, so the collector only records states while the looper is idled.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Each emitted history as a list of keywords, in arrival order; history() reads only the last
     * one.
     */
    private val states = mutableListOf<List<String>>()

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    private fun history(): List<String>? = states.lastOrNull()

    /**
     * Each round sleeps 30 ms for background work and then advances the main looper 50 ms, for at
     * most 100 rounds; the final assert reports the last state seen.
     */
    private fun waitFor(expected: List<String>) {
        for (i in 0 until 100) {
            if (history() == expected) break
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(expected, history())
    }

    @Test
    fun searchedKeywordsAreListedNewestFirstAndCanBeRemoved() {
        val vm = SearchVM()
        scope.launch { vm.keysStateFlow.collect { s -> states.add(s.historyList.map { it.keyword }) } }
        // The clear runs on its own thread, and join() blocks until it is done, so the test starts
        // from an empty history.
        Thread { ContentRepo().clearHistory() }.apply { start(); join() }
        waitFor(emptyList())

        val useCase = SearchUseCase()
        useCase.search("bear")
        waitFor(listOf("bear"))
        Thread.sleep(5)
        useCase.search("rabbit")
        // The empty keyword adds no entry: the next wait still expects only the two real keywords,
        // newest first.
        useCase.search("")
        waitFor(listOf("rabbit", "bear"))

        vm.removeSearchHistory("bear")
        waitFor(listOf("rabbit"))
        vm.clearSearchHistory()
        waitFor(emptyList())
    }

    /** A result page that names a next page leaves the list open for loading more. */
    @Test
    fun aResultPageWithANextPageLeavesMoreToLoad() {
        val data = Files.createTempDirectory("search").toFile()
        File(data, "inside/api/v1/inner/search").mkdirs()
        File(data, "inside/api/v1/inner/search/list.json").writeText(
            """{"code":0,"data":{"page_token":"p2","item_list":[{"audio":{"audio_id":"101","audio_name":"Moon Rabbit"}}]}}"""
        )
        val server = ContentServer(data)
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl())
        try {
            // The reply names page_token "p2", so after SUCCESS noMore must stay false.
            val vm = SearchResultListVM("tab_audio", "content_all")
            vm.search("rabbit")
            for (i in 0 until 100) {
                // Waits only while the state reads LOADING, then checks the state that follows.
                if (vm.uiStateFlow.value.state != Resource.ResourceStatus.LOADING) break
                Thread.sleep(30)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
            assertEquals(Resource.ResourceStatus.SUCCESS, vm.uiStateFlow.value.state)
            assertFalse(vm.uiStateFlow.value.noMore)
        } finally {
            server.stop()
        }
    }
}
