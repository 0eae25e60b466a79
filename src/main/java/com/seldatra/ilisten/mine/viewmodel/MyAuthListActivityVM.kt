/*
 * Holds the tab content types and the selected tab index as a StateFlow. setTab turns a content
 * type into its index in tabs.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MyAuthListActivityVM : ViewModel() {
    // 可显示的 Tab 内容类型
    val tabs by lazy {
        if (FeatureFlags.isEnabled()) {
            listOf("A", "V")
        } else {
            listOf("A")
        }
    }

    val selectedTab = MutableStateFlow(0)

    fun setTab(contentType: String) {
        viewModelScope.launch {
            // indexOf returns -1 for an unknown type, and the range check drops it, so selectedTab
            // keeps its value. For example, "V" is ignored when the flag is off.
            tabs.indexOf(contentType).takeIf { it in 0 until tabs.size }?.let {
                selectedTab.emit(it)
            }
        }
    }
}
