/*
 * Holds the state of one panel: loadPanelData remembers the id and fetches the panel on the IO
 * dispatcher through ContentRepo. A success is mapped into a PanelItem and a failure into an error
 * Resource, and either is emitted on panelStateFlow. loadIfNeeded and reload reuse the remembered
 * id, so they do nothing until loadPanelData has been called once.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.story.repo.ContentRepo
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import com.seldatra.ilisten.story.usecase.PanelItem
import com.seldatra.ilisten.story.usecase.PanelItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.Resource

class PanelVM: ViewModel() {
    private var currentPanelId: String? = null
    private val panelState = MutableStateFlow<Resource<PanelItem>>(Resource.loading())
    val panelStateFlow: StateFlow<Resource<PanelItem>> = panelState.asStateFlow()
    var isInitialLoad = true
        private set

    // 不在加载中且还没有数据时，强制重新加载
    fun loadIfNeeded() {
        if (panelState.value.isLoading ||
            panelState.value.data != null) {
            return
        }
        currentPanelId?.let { loadPanelData(it, true) }
    }

    fun loadPanelData(panelId: String, force: Boolean) {
        currentPanelId = panelId
        viewModelScope.launch(Dispatchers.IO) {
            val contentRepo = ContentRepo()
            contentRepo.loadPanel(panelId, force).let { result ->
                if (result.isSuccess) {
                    panelState.emit(Resource.success(PanelItemMapper().toPanelItem(result.data as PanelContentResult.DataBean)))
                } else {
                    // Failure carries null data, so a panel shown earlier is replaced by the
                    // error.
                    panelState.emit(Resource.failed(result.errNo, result.errMsg, null))
                }
            }
        }
        // Cleared as soon as the fetch is launched, before any result arrives.
        isInitialLoad = false
    }

    fun reload(force: Boolean) {
        currentPanelId?.let { loadPanelData(it, force) }
    }
}
