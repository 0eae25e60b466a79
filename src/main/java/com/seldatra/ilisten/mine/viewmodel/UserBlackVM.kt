/*
 * Loads the blocked-user list page by page into one shared pager, publishes it through a state
 * flow, and lets a user be unblocked. loadList and cancelBlackUser change the pager only while
 * holding the same mutex, so a page load and a local removal never interleave. Every emit wraps
 * that same pager object, failures included, so collectors keep the list loaded so far.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.uc.BlackListApi
import paging.PagedResult
import model.UserBlackItem
import model.UserBlackItemMapper
import app.repository.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserBlackVM: ViewModel() {
    private val apiLazy = lazy {
        BlackListApi()
    }
    private val api: BlackListApi get() = apiLazy.value

    private val blackListPager = PagedResult<UserBlackItem>(20)
    private val listLock = Mutex()

    /**
     * Stays loading until the first loadList finishes.
     */
    private val mutableState = MutableStateFlow<Resource<PagedResult<UserBlackItem>>>(Resource.loading())
    val state = mutableState.asStateFlow()

    fun loadList(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            listLock.withLock {
                // Clearing happens under the lock before the request, so the fetch uses the
                // pager's state after the reset.
                if (refresh) {
                    blackListPager.clear()
                }
                val result = api.blackList(blackListPager.pageSize(), blackListPager.pageToken())
                if (result.isSuccess) {
                    val blackListResult = result.data
                    val pageToken = blackListResult?.page_token
                    // Items the mapper returns null for are dropped, and a missing list counts as
                    // an empty page.
                    val data = blackListResult?.list?.mapNotNull {
                        UserBlackItemMapper.toBlackItem(it)
                    } ?: emptyList()
                    blackListPager.update(pageToken, data)
                    mutableState.emit(Resource.success(blackListPager))
                } else {
                    // The pager is still attached, so a failed page leaves the earlier items
                    // available.
                    mutableState.emit(Resource.failed(result.code, result.message, blackListPager))
                }
            }
        }
    }

    // On success the user is also dropped from the local list before the result is passed on
    fun cancelBlackUser(targetUserId: String): Flow<Resource<Int>> = flow {
        // The network call runs outside the lock; only the local removal holds it.
        val result = api.cancelBlack(targetUserId, false)
        if (result.isSuccess) {
            listLock.withLock {
                blackListPager.list().firstOrNull {
                    it.userId == targetUserId
                }?.apply {
                    blackListPager.remove(this)
                    mutableState.emit(Resource.success(blackListPager))
                }
            }
        }
        // The result is emitted whether or not the user was in the local list.
        emit(result)
    }.flowOn(Dispatchers.IO)
}
