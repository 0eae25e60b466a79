/*
 * Holds a selected index that starts at -1, outside any valid index; close sets it to 0 through
 * viewModelScope.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserCenterSwitcherVM : ViewModel() {

    private val selectedIndexMutable = MutableStateFlow(-1)
    val selectedIndexFlow = selectedIndexMutable.asStateFlow()

    fun close() {
        viewModelScope.launch {
            selectedIndexMutable.emit(0)
        }
    }
}
