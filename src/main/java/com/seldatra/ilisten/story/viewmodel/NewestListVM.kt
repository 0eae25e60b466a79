/*
 * Loads the newest items for one content kind page by page and publishes the growing list through
 * a StateFlow that starts as loading. Each call appends a page to one shared PagedResult and emits
 * that same object, so observers receive every page loaded so far.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.story.repo.ContentRepo
import app.repository.Resource
import config.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.NewestItem
import model.NewestItemMapper
import paging.PagedResult

class NewestListVM(
    private val contentKind: String,
) : ViewModel() {

    private val repo by lazy { ContentRepo() }

    private val stateFlow = MutableStateFlow<Resource<PagedResult<NewestItem>>>(Resource.loading())
    val state = stateFlow.asStateFlow()

    private val pager = PagedResult<NewestItem>(20)

    fun loadNewestList(reset: Boolean = false) {
        viewModelScope.launch {
            // Clearing the pager first makes the request below start from the first page.
            if (reset) pager.reset()
            // Kinds "K" and "S" request grade "A" only while the feature flag is off and no grade
            // when it is on; unknown kinds also send no grade.
            val grade = when (contentKind) {
                "B" -> listOf("B")
                "C" -> listOf("C")
                "K" -> if (!FeatureFlags.isEnabled()) listOf("A") else emptyList()
                "M" -> listOf("M")
                "S" -> if (!FeatureFlags.isEnabled()) listOf("A") else emptyList()
                "W" -> listOf("W")
                else -> emptyList()
            }
            val result = repo.fetchNewestList(contentKind, grade, pager.getLimit(), pager.getPageToken())
            if (result.isSuccess()) {
                val page = result.getData()
                val nextPageToken = page?.page_token
                // Taken before the new page is added, so it is the group key of the last item
                // already shown.
                val offset = pager.getList().lastOrNull()?.getGroupKey()
                // Arguments are evaluated before addPage runs, so the mapper receives the page
                // token used for this request, not nextPageToken.
                pager.addPage(nextPageToken, NewestItemMapper.toItems(result.getData(), pager.getPageToken(), offset, contentKind))
                stateFlow.emit(Resource.success(pager))
            } else {
                // On failure the items already loaded are not emitted; only the code and message
                // are passed on.
                stateFlow.emit(Resource.failed(result.getCode(), result.getMessage(), null))
            }
        }
    }

    /**
     * Lets ViewModelProvider create the view model with its content kind.
     */
    class Factory(private val contentKind: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NewestListVM(contentKind) as T
        }
    }
}
