/*
 * Holds the history screen's tab keys and the selected tab index as a StateFlow starting at 0. The
 * video tab is listed only when its feature flag is on. Both setters ignore values that do not
 * match a tab.
 */
package com.seldatra.ilisten.mine.viewmodel

import config.FeatureFlags
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class HistoryActivityVM: ViewModel() {
    val tabs by lazy {
        if (FeatureFlags.hasVideoTab()) {
            listOf("A", "V")
        } else {
            listOf("A")
        }
    }

    val tabIndexFlow = MutableStateFlow( 0)


    fun setTab(contentType: String) {
        viewModelScope.launch {
            // An unknown key gives -1, which fails the range check and leaves the index unchanged.
            val index = tabs.indexOf(contentType)
            if (index in tabs.indices) {
                tabIndexFlow.emit(index)
            }
        }
    }

    fun setTabIndex(index: Int) {
        viewModelScope.launch {
            if (index in tabs.indices) {
                tabIndexFlow.emit(index)
            }
        }
    }

}
