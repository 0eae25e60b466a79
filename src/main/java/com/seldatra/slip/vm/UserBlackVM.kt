/*
 * Holds the paged blacklist and publishes it as a StateFlow of Resource that starts in the loading
 * state. loadList fetches the next page, or the first page after a reset, and appends it.
 * cancelBlackUser unblocks a user on the server and, on success, removes that user locally and
 * re-emits the list. A Mutex serializes every change to the shared PagedList.
 */
package com.seldatra.slip.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.slip.repo.remote.BlackListActionResult
import mapper.ResultMapper
import com.seldatra.slip.model.BlackUserVO as BlackUser
import com.seldatra.slip.model.BlackUserMapper
import com.seldatra.slip.repo.remote.BlackListApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.Resource
import com.seldatra.slip.model.PagedList

class UserBlackVM : ViewModel() {

    private val api: BlackListApi by lazy { BlackListApi() }

    /**
     * 20 is the page size sent with each fetch.
     */
    private val blackList = PagedList<BlackUser>(20)
    /**
     * Keeps a reset, an append and a removal from interleaving on IO threads.
     */
    private val listLock = Mutex()
    private val stateFlow = MutableStateFlow(Resource.loading<PagedList<BlackUser>>())
    val state: StateFlow<Resource<PagedList<BlackUser>>> = stateFlow.asStateFlow()

    /**
     * refresh = true clears paging state so the fetch restarts from the first page; false
     * continues from the stored token.
     */
    fun loadList(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            listLock.withLock {
                if (refresh) {
                    blackList.reset()
                }
                val res = api.fetchBlackList(blackList.pageSize, blackList.pageToken)
                if (res.isSuccess()) {
                    val data = res.data
                    // A null list appends nothing but still records the new token; entries the
                    // mapper turns into null are dropped.
                    blackList.append(
                        data?.page_token,
                        data?.list?.mapNotNull { BlackUserMapper.fromRemote(it) } ?: emptyList()
                    )
                    stateFlow.emit(Resource.success(blackList))
                } else {
                    // On failure the already loaded items are sent along with the code and
                    // message.
                    stateFlow.emit(Resource.failed(res.code, res.message, blackList))
                }
            }
        }
    }

    /**
     * 取消拉黑
     * stepA: server 服务端
     * stepB: client 本地: 若成功返回，更新本地
     */
    fun cancelBlackUser(targetUserId: String): Flow<Resource<Int>> {
        // Cold flow: the server call runs only when collected, once per collection, on the IO
        // dispatcher.
        return flow {
            // step 1: server
            val res = api.setBlack(targetUserId, false)
            // Turns the response into Resource<Int>, using -1 when no action result is present.
            val ar = ResultMapper.map(res) { _: Boolean, r: BlackListActionResult? ->
                r?.result ?: -1
            }
            // step 2: client
            if (ar.isSuccess()) {
                listLock.withLock {
                    // Only the first match is removed; if the user is not in the loaded pages, no
                    // new state is emitted.
                    val money = blackList.items.find { it.userId == targetUserId }
                    if (money != null) {
                        blackList.remove(money)
                        stateFlow.emit(Resource.success(blackList))
                    }
                }
            }
            // The mapped result is emitted whether or not it succeeded, after any local update.
            emit(ar)
        }.flowOn(Dispatchers.IO)
    }

}
