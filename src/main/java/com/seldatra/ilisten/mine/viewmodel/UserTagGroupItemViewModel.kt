/*
 * Loads one tag group's user tags page by page from UserTagRepo into a single shared PagedResult
 * and marks which tags the user has selected. Fetched pages are published through uiState as
 * Resource states, while selection refreshes go through resultLiveData. Both paths change
 * pagedData only while holding pagedDataLock. A reset load clears pagedData before the fetch reads
 * its page token.
 */
package com.seldatra.ilisten.mine.viewmodel

import paging.PagedResult
import app.repository.Resource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.uc.UserTagRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.UserTag
import usertag.UserTagMapper

class UserTagGroupItemViewModel(val groupId: String) : ViewModel(){
    private val pageSize by lazy { 50 }
    private val pagedData = PagedResult<UserTag>(pageSize)
    private var loadJob: Job? = null
    private val pagedDataLock = Mutex()
    private val mutableState = MutableStateFlow<Resource<PagedResult<UserTag>>>(Resource.loading())
    val uiState = mutableState.asStateFlow()
    val resultLiveData = MutableLiveData<PagedResult<UserTag>>()

    fun loadGroupUserTag(reset: Boolean, selList: List<UserTag>) {
        // Cancelling the previous load, and waiting for it to end, lets only the newest request
        // update pagedData and emit a state.
        val previous = loadJob
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            previous?.join()
            if (reset) {
                pagedDataLock.withLock { pagedData.clear() }
            }
            val repo = UserTagRepo()
            // pageToken is read outside the lock, and no lock is held during the network call.
            val rs = repo.fetchUserTags(pagedData.pageToken, pageSize, groupId)
            // A load cancelled during the fetch throws here, so its result never touches pagedData
            // or uiState.
            ensureActive()
            pagedDataLock.withLock {
            if (rs.isSuccess) {
                // The response's page_token is stored for the next call, and mapTags gets selList
                // so new items arrive already marked.
                pagedData.update(rs.data?.page_token, UserTagMapper.mapTags(
                    rs.data, selList))
                mutableState.emit(Resource.success(pagedData))
            } else {
                mutableState.emit(Resource.failed(rs.code, rs.message, pagedData))
            }
            }
        }
    }

    fun setUserSelTag(selList: List<UserTag>){
        viewModelScope.launch(Dispatchers.IO) {
            pagedDataLock.withLock {
            val pageToken = pagedData.pageToken
            val list = pagedData.list
            // Rebuilds pagedData from its own token and items, with selection flags recomputed
            // against selList.
            pagedData.clear()
            pagedData.update(pageToken, markSelected(list, selList))
            resultLiveData.postValue(pagedData)
            }
        }
    }

    /**
     * Sets the flags in place and returns the same list. For items a and b with list1 holding only
     * b, a becomes false and b true. A null list1 clears every flag.
     */
    private fun markSelected(
        list: List<UserTag>,
        list1: List<UserTag>?
    ): List<UserTag> {
        for (item in list) {
            var present = false
            if (list1 != null) {
                present = list1.any { it.id == item.id }
            }
            item.selected = present
        }
        return list
    }

    class Factory(private val groupId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this view model with groupId whatever modelClass is requested.
            return UserTagGroupItemViewModel(groupId) as T
        }
    }

    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
    }
}
