/*
 * Loads summary data through SummaryService into a state flow that starts as loading, and loadData
 * cancels any earlier load first so only the latest fetch emits.
 */
package com.seldatra.ilisten.time.vm

import model.SummaryData
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.time.uc.SummaryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SummaryVM: ViewModel() {
    var loadJob: Job? = null

    private val service by lazy { SummaryService() }

    private val dataState = MutableStateFlow<Resource<SummaryData>>(Resource.loading())
    val dataFlow = dataState.asStateFlow()

    fun loadData() {
        // Without this cancel, a slower older fetch could overwrite a newer result.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            dataState.emit(service.fetchSummary())
        }
    }
}
