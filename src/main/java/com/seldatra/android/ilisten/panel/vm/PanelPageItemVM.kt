/*
 * Loads one panel page's module list on Dispatchers.IO and publishes it as a Resource through
 * uiState, which starts as loading. The mapped ModuleListVO is kept in panelData, so relayout can
 * convert it again without a new fetch. relayout keeps the current status, error and message and
 * rebuilds only the data.
 */
package com.seldatra.android.ilisten.panel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.PanelRepository
import mapper.ModuleListConverter
import mapper.PanelPageMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.ModuleListVO
import app.repository.Resource

open class PanelPageItemVM : ViewModel() {
    /**
     * Despite its name, this field is the ModuleListConverter; its convert output is what uiState
     * carries as data.
     */
    private val repository by lazy { ModuleListConverter() }
    private val mutableState = MutableStateFlow<Resource<ModuleListVO>>(Resource.loading())
    val uiState = mutableState.asStateFlow()

    //data
    private var panelData: ModuleListVO? = null

    //load
    fun loadData(panelPosition: String, layoutId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.emit(
                PanelRepository().loadItem(layoutId, panelPosition).let {
                    when {
                        it.isSuccess -> {
                            // success
                            panelData = it.data?.let { data ->
                                data.position = panelPosition
                                // The position is written onto the raw response item before
                                // mapping. When the response has no data, an empty ModuleListVO is
                                // used, so both branches convert a non-null panelData.
                                PanelPageMapper().map(data)
                            } ?: ModuleListVO()
                            Resource.success(repository.convert(panelData!!))
                        }

                        else -> {
                            // failed
                            panelData = it.data?.let { data ->
                                data.position = panelPosition
                                PanelPageMapper().map(data)
                            } ?: ModuleListVO()
                            // A failed load still emits the converted data along with the code and
                            // message.
                            Resource.failed(
                                it.code,
                                it.message,
                                repository.convert(panelData!!),
                            )
                        }
                    }
                }
            )
        }
    }

    fun relayout() {
        viewModelScope.launch(Dispatchers.IO) {
            val d = mutableState.value.let {
                // Data is rebuilt only when the current state already holds some, so a loading
                // state with no data stays that way; a null panelData falls back to an empty
                // ModuleListVO.
                val data = if (it.data != null) {
                    repository.convert(panelData ?: ModuleListVO())
                } else {
                    null
                }

                Resource.from<ModuleListVO>(it.status, data, it.error, it.message)
            }
            mutableState.emit(d)
        }
    }
}
