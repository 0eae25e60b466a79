/*
 * Loads one search tab's results into a state flow, page by page, using a cursor-based pager.
 * search() stores the keyword and then starts a reset load, so the keyword must be set before the
 * first load. loadData runs on the IO dispatcher and holds pagerMutex, so pager updates never
 * interleave. Each load ends by emitting a SUCCESS or FAILED state to uiStateFlow.
 */
package com.seldatra.ilisten.story.viewmodel

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.story.usecase.SearchUseCase
import model.SearchItem
import paging.PagedResult
import app.repository.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchResultListVM(
    private val searchContentType: String,
    private val contentVipType: String
) : ViewModel() {
    /**
     * Starts as LOADING with an empty list until the first load emits.
     */
    private val uiState: MutableStateFlow<SearchResultUiState> =
        MutableStateFlow(SearchResultUiState(state = Resource.ResourceStatus.LOADING, list = emptyList()))
    val uiStateFlow = uiState.asStateFlow()
    private val useCase by lazy { SearchUseCase() }

    // 搜索关键词
    private var keyword: String = ""

    // 数据分页 Cursor
    private val pager = PagedResult<SearchItem>(20)
    /**
     * Serializes pager access across launched jobs: a load-more waits for any running load instead
     * of racing it.
     */
    private val pagerMutex = Mutex()
    private var loadJob: Job? = null

    fun loadData(reset: Boolean){
        // Only a reset cancels the previous job, so a new keyword supersedes an in-flight request,
        // while load-more calls queue on the mutex.
        if (reset) loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) { pagerMutex.withLock {
            if (reset) {
                pager.reset()
            }
            // Example: "content_knowledge_vip" gives 4, and an unrecognized value gives 0.
            val num4VipType = when (contentVipType) {
                "content_vip" -> 2
                "content_knowledge_vip" -> 4
                else -> 0
            }
            // The recommend tab ignores page and cursor, so every call asks for the same set.
            // Unknown tab types are passed as the content type to the generic search, without a
            // VIP code.
            val result = when(searchContentType) {
                "tab_recommend"->useCase.recommend(keyword, num4VipType)
                "tab_audio"->useCase.audio(keyword, pager.page(), pager.cursor(), num4VipType)
                "tab_article"->useCase.article(keyword, pager.page(), pager.cursor(), num4VipType)
                "tab_video"->useCase.video(keyword, pager.page(), pager.cursor(), num4VipType)
                "tab_topic"->useCase.topic(keyword, pager.page(), pager.cursor(), num4VipType)
                else->{
                    useCase.search(keyword, searchContentType, pager.page(), pager.cursor())
                }
            }

            // Throws if a newer reset cancelled this job, so stale results are never applied to
            // the pager or emitted.
            ensureActive()
            val data = result.data
            // Both non-null data and success are required; a null list counts as empty.
            if (data != null && result.isSuccess()) {
                pager.update(data.cursor, data.list ?: emptyList(), -1)
                val uiList = pager.items().toMutableList()
                // An empty result shows a single type-99 placeholder item instead of an empty
                // list.
                if(uiList.isEmpty()){
                    uiList.add(buildEmptyItem())
                }
                uiState.emit(SearchResultUiState(state = Resource.ResourceStatus.SUCCESS, list = uiList, noMore = !pager.hasMore()))
            } else {
                // On failure the already-loaded items stay visible, with FAILED status.
                uiState.emit(SearchResultUiState(state = Resource.ResourceStatus.FAILED, list = pager.items(), noMore = !pager.hasMore()))
            }
        } }
    }

    private fun buildEmptyItem():SearchItem {
        return SearchItem().apply {
            type = 99
            title = "很抱歉，没有找到\"${this@SearchResultListVM.keyword}\"相关结果"
            keyword = this@SearchResultListVM.keyword
        }
    }

    /**
     * An empty keyword is ignored, so the previous results remain.
     */
    fun search(keyword: String){
        if (keyword.isEmpty()) {
            return
        }
        this@SearchResultListVM.keyword = keyword
        loadData(true)
    }

    /**
     * _t takes a fresh elapsedRealtime value for each instance, so two states with the same status
     * and list still differ. StateFlow therefore emits them instead of dropping them as equal.
     */
    data class SearchResultUiState(
        val state: Resource.ResourceStatus,
        val list: List<SearchItem>,
        val noMore: Boolean = true,
        val _t: Long = SystemClock.elapsedRealtime()
    )

    /**
     * Arguments map by position: type becomes searchContentType and contentType becomes
     * contentVipType.
     */
    class Factory(private val type: String, private val contentType: String): ViewModelProvider.Factory{
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchResultListVM(type, contentType) as T
        }
    }

}
