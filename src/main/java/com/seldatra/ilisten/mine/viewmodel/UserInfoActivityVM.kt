/*
 * Keeps the tab keys and the index of the current tab; setTab turns a key into its position and
 * publishes it.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UserInfoActivityVM : ViewModel() {

    private val tabsLazy = lazy { listOf("profile", "tag") }
    val tabs: List<String> get() = tabsLazy.value

    val tabIndexMutable = MutableStateFlow(0)

    fun setTab(contentType: String) {
        viewModelScope.launch {
            val index = tabs.indexOf(contentType)
            // An unknown key gives -1, so the index is unchanged; "tag" gives 1.
            if (index in 0 until tabs.size) {
                tabIndexMutable.emit(index)
            }
        }
    }
}
