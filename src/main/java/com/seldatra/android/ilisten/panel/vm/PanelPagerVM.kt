/*
 * Holds the tab list for one panel position in uiState and the index of the tab to show in
 * selectedTab. switchToDefaultTab reads the current list, so before loadData has emitted a list,
 * it emits nothing. Factory passes the position to the view model's constructor.
 */
package com.seldatra.android.ilisten.panel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import config.AppConfigHolder
import repository.PanelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.PanelTabMapper
import model.PanelTab
import app.repository.Resource

class PanelPagerVM(
    val panelPosition: String,
) : ViewModel() {

    private val mutableState = MutableStateFlow<Resource<List<PanelTab>>>(Resource.loading())
    val uiState = mutableState.asStateFlow()

    /**
     * -1 stands for no selection; indexOfFirst also gives -1 when no tab matches.
     */
    var selectedTab = MutableStateFlow(-1)

    private val repository by lazy { PanelRepository() }

    //get
    fun getItem(pos: Int): PanelTab? {
        // Gives null for a position out of range or while no list has been loaded.
        return mutableState.value.data?.getOrNull(pos)
    }

    //load
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The two parts of pageRange are passed as strings; with no pageRange, both arguments
            // are null.
            val pageRange = AppConfigHolder.config.pageRange?.first?.toString()
            val pageSize = AppConfigHolder.config.pageRange?.second?.toString()

            mutableState.emit(
                repository.loadPanels(panelPosition, pageRange, pageSize).let {
                    when {
                        // Items the mapper turns into null are dropped, and a missing list becomes
                        // empty. The failure branch builds data the same way.
                        it.isSuccess -> {
                            // success
                            val data = it.data?.list?.mapNotNull { item ->
                                PanelTabMapper.map(item, panelPosition)
                            }.orEmpty()
                            Resource.success(data)
                        }

                        else -> {
                            // failed
                            val data = it.data?.list?.mapNotNull { item ->
                                PanelTabMapper.map(item, panelPosition)
                            }.orEmpty()
                            Resource.failed(it.code, it.message, data)
                        }
                    }
                }
            )
        }
    }

    fun switchToDefaultTab(tabId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            var pos: Int = -1
            // A non-empty tabId selects by id, otherwise the first tab flagged isDefault. With
            // tabs [a, b(default)], tabId "c" gives -1 and a null tabId gives 1.
            if (!tabId.isNullOrEmpty()) {
                mutableState.value.data?.let {
                    pos = it.indexOfFirst { item -> item.id == tabId }
                    selectedTab.emit(pos)
                }
            } else {
                mutableState.value.data?.let {
                    pos = it.indexOfFirst { item -> item.isDefault }
                    selectedTab.emit(pos)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val panelPosition: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The model is built by reflection through a public constructor taking one String; a
            // class without one makes getConstructor throw NoSuchMethodException.
            return modelClass.getConstructor(String::class.java)
                .newInstance(panelPosition) as T
        }
    }
}
