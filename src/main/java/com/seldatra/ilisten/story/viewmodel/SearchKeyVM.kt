/*
 * Shares the search box keyword with every collector through a replaying flow, set by search and
 * reset by clearSearch.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/*
 * 搜索框关键词
 */
class SearchKeyVM : ViewModel() {
    // 保留最近一次关键词，新订阅者也能收到
    val searchKeyFlow = MutableSharedFlow<String>(1)

    fun clearSearch() {
        viewModelScope.launch {
            searchKeyFlow.emit("")
        }
    }

    /**
     * Emits inside viewModelScope so callers need not be suspending.
     */
    fun search(keyWord: String) {
        viewModelScope.launch {
            searchKeyFlow.emit(keyWord)
        }
    }
}
