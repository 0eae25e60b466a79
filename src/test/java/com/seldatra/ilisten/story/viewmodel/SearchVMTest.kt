package com.seldatra.ilisten.story.viewmodel

import android.os.Looper
import app.AppInfo
import com.seldatra.ilisten.story.repo.ConvMapper
import com.seldatra.ilisten.story.usecase.SearchUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The search history the search page shows: searched keywords are kept in the story database and listed newest
 * first; one can be removed, and clearing empties the list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchVMTest {
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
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
        Thread { ConvMapper().clearHistory() }.apply { start(); join() }
        waitFor(emptyList())

        val useCase = SearchUseCase()
        useCase.search("bear")
        waitFor(listOf("bear"))
        Thread.sleep(5)
        useCase.search("rabbit")
        useCase.search("")
        waitFor(listOf("rabbit", "bear"))

        vm.removeSearchHistory("bear")
        waitFor(listOf("rabbit"))
        vm.clearSearchHistory()
        waitFor(emptyList())
    }
}
