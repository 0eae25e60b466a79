/*
 * Loads pages of balance consumption records into one shared PagedResult and publishes it as a
 * Resource through state, which starts as loading. Each load runs on the IO dispatcher while
 * holding a mutex, so loads happen one at a time. Records with missing fields are turned into
 * items or dropped before the page is added.
 */
package com.seldatra.ilisten.order.viewmodel

import paging.PagedResult
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.seldatra.ilisten.order.repo.BalanceApi
import com.seldatra.ilisten.order.model.BalanceRecord
import com.seldatra.ilisten.order.model.BalanceConsumeItem

class BalanceConsumeVM : ViewModel() {
    private val consumeApi: BalanceApi by lazy {
        BalanceApi()
    }

    private val consumeList = PagedResult<BalanceConsumeItem>(20)
    /**
     * Holding this lock across the read of page and token, the fetch and the update keeps two
     * overlapping loads from requesting the same page or interleaving their updates.
     */
    private val listLock = Mutex()

    private val mutableState = MutableStateFlow<Resource<PagedResult<BalanceConsumeItem>>>(Resource.loading())
    val state = mutableState.asStateFlow()

    fun load(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            listLock.withLock {
                if (refresh) {
                    // Clearing comes first, so page() and token() below are read after the
                    // reset.
                    consumeList.clear()
                }
                // The page and token come from the last successful update, or from the reset state
                // after a refresh.
                val rsp = consumeApi.fetchList(consumeList.page(), consumeList.token())
                if (rsp.isSuccess) {
                    val pageToken = rsp.data?.pageToken
                    // A missing list becomes an empty list, and records that mapItem rejects are
                    // left out.
                    val list = rsp.data?.list?.mapNotNull { c ->
                        mapItem(c)
                    } ?: listOf()
                    consumeList.update(pageToken, list)
                    mutableState.emit(Resource.success(consumeList))
                } else {
                    // On failure the list built so far is left unchanged, and the emitted failure
                    // carries no data.
                    mutableState.emit(Resource.failed(rsp.code, rsp.message, null))
                }
            }
        }
    }

    /**
     * Returns null if the record or any one of its six fields is null. For example, a record with
     * only createTime missing is dropped.
     */
    private fun mapItem(c: BalanceRecord?): BalanceConsumeItem? {
        return BalanceConsumeItem(
            id = c?.id ?: return null,
            change = c.change ?: return null,
            changeStr = c.changeStr ?: return null,
            changeReason = c.changeReason ?: return null,
            balanceStr = c.balanceStr ?: return null,
            createTime = c.createTime ?: return null
        )
    }
}
