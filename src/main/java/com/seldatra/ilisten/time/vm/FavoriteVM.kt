/*
 * Loads favorites of one resource type page by page and publishes the accumulated list through
 * result. Each load call cancels the running request. The new coroutine waits for that request to
 * end, clears the shared pages on reset, and fetches using the current page and token. It then
 * updates pages and emits success, or emits the failure. Factory passes the type to the
 * constructor.
 */
package com.seldatra.ilisten.time.vm

import api.FavoriteApi
import media.MediaItem
import media.MediaMapper
import model.ResourceTypes
import paging.PagedResult
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FavoriteVM(val type: Int) : ViewModel() {
    private val pages: PagedResult<MediaItem> = PagedResult(20)
    private val resultState = MutableStateFlow<Resource<PagedResult<MediaItem>>>(
        Resource.loading()
    )
    val result = resultState.asStateFlow()

    private var job: Job? = null
    fun load(reset: Boolean) {
        val previous = job
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // Waiting for the cancelled job keeps two requests from changing pages at the same
            // time.
            previous?.join()
            if (reset) {
                pages.clear()
            }

            val rt = ResourceTypes.typeName(type)
            val r = FavoriteApi().fetch(rt, pages.page(), pages.token())
            // Throws if a newer load cancelled this one during the fetch, so stale data is never
            // stored or emitted.
            ensureActive()
            if (r.isSuccess()) {
                val d = r.getData()
                val newToken = d?.pageToken
                val newItems = d?.list?.mapNotNull {
                    MediaMapper.fromDto(it)
                } ?: listOf()

                pages.update(newToken, newItems)
                resultState.emit(Resource.success(pages))
            } else {
                resultState.emit(
                    Resource.failed(r.getCode(), r.getMessage(), null)
                )
            }
        }
    }

    class Factory(private val type: Int) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FavoriteVM(type) as T
        }
    }
}
