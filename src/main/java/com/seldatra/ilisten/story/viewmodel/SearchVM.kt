/*
 * Backs a search screen with two streams: saved history keywords paired with a default search key,
 * and a state flow of hot-search ranking results. refreshHotSearch publishes Loading and then
 * either Success or Error into that state flow, all on the IO dispatcher. Removing or clearing
 * history and running a search are fire-and-forget launches in viewModelScope, so callers get no
 * result or completion signal. Each call builds its own ContentRepo or SearchUseCase instance.
 */
package com.seldatra.ilisten.story.viewmodel

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.story.repo.ContentRepo
import com.seldatra.ilisten.story.ui.view.RankItem
import com.seldatra.ilisten.story.usecase.SearchUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import model.SearchHistoryItem

class SearchVM : ViewModel() {

    interface SearchState {
        object LoadingState : SearchState
        class SuccessState(val data: List<RankItem>) : SearchState
        class ErrorState(val exception: Throwable) : SearchState
    }

    data class SearchKeysUIState(
        val defaultSearchKey: String,
        val historyList: List<SearchHistoryItem>
    )

    private val pageSize = SearchUseCase.defaultPageSize()

    val keysFlow =
        ContentRepo().observeKeys(
            pageSize = pageSize
        ).map {
            /**
             * Pages with a blank keyword are dropped, so pages "a", "" and "b" yield two history
             * items.
             */
            it.mapNotNull { page ->
                if (page.keyword.isNotEmpty()) {
                    SearchHistoryItem(page.keyword)
                } else {
                    null
                }
            }
        }.flowOn(Dispatchers.IO)
            .map { keys ->
                val key = AppConfig.defaultSearchKey()
                // Because this map follows flowOn, it runs in the collector's context, and it
                // reads the default key again on every history emission.
                SearchKeysUIState(key, keys)
            }

    val keysStateFlow = keysFlow

    /**
     * Starting in Loading means collectors see a loading state even before the first refresh.
     */
    private val mutableResult = MutableStateFlow<SearchState>(SearchState.LoadingState)
    val resultFlow = mutableResult.asStateFlow()


    fun refreshHotSearch() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableResult.emit(SearchState.LoadingState)
            val list = fetchHotKeys()
            // An empty hot-key list is reported as an error, not as an empty success.
            val rlt = if (list.isNotEmpty())
                SearchState.SuccessState(list)
            else
                SearchState.ErrorState(Throwable("empty"))
            mutableResult.emit(rlt)
        }
    }

    fun removeSearchHistory(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ContentRepo().removeHistory(key)
        }
    }

    fun search(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val useCase = SearchUseCase()
            useCase.search(key)
        }
    }

    fun clearSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            ContentRepo().clearHistory()
        }
    }

    private suspend fun fetchHotKeys(): List<RankItem> {
        val channel = AccountManager.channel()
        val keys =  ContentRepo().loadHotKeys(channel, true)
        // Nulls are removed before indexing, so labels follow positions among non-null keys; with
        // ten labels, index 10 wraps to 10 % 10 = 0 and gets 9.
        return keys.filterNotNull().mapIndexed { index, k ->
            RankItem(
                k.title,
                rankLabels[index % rankLabels.size],
                k.subtitle
            )
        }
    }

    // Value per hot-key position, cycled by index
    private val rankLabels = arrayOf(
        9,
        7,
        7,
        6,
        6,
        5,
        5,
        5,
        5,
        5,
    )
}
