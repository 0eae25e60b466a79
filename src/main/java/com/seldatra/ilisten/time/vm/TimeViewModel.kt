/*
 * Holds a paged timeline list and a VIP-gate flag for one screen, exposing both as StateFlows.
 * loadData restarts from the first page with the current ids and cancels any pending load-more or
 * interaction refresh. loadMore fetches the next page only when no load is running, then passes it
 * through getLastListData, which may cut the list for non-VIP viewers. The lazily built Pager,
 * with a page size of 20, owns the paging state.
 */
package com.seldatra.ilisten.time.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.seldatra.ilisten.service.IInteractService
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.uc.Pager
import model.OpenVipItem
import model.TimeItem
import app.account.AccountManager
import app.repository.Resource
import router.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TimeViewModel(val source: String?) : ViewModel() {

    /**
     * Set by loadData and cleared only after its page is emitted; while it is true,
     * loadUpdateUserInteract does nothing.
     */
    private var loading: Boolean = false

    private var loadJob: Job? = null
    private var moreJob: Job? = null
    private var interactJob: Job? = null

    private val pagerLazy = lazy { Pager(source, 20) }
    private val pager by pagerLazy
    //-list数据
    private val listState = MutableStateFlow<Resource<List<TimeItem>>>(Resource.loading())
    val listFlow = listState.asStateFlow()

    //-vip
    private val vipState = MutableStateFlow<Resource<Boolean>>(Resource.loading())
    val vipFlow = vipState.asStateFlow()

    val ids: Array<Int>
        get() = _ids
    /**
     * Defaults to a single id of 1; a new value from setIds is used only at the next loadData.
     */
    private var _ids: Array<Int> = arrayOf(1)

    val isEnd: Boolean
        get() = pager.isEnd()

    val hasMoreData: Boolean
        get() = pager.hasMoreData()

    fun setIds(ids: Array<Int>) {
        _ids = ids
    }

    fun getPageResult(): Pager.PageResult {
        return pager.pageResult()
    }

    fun loadData() {
        loading = true
        loadJob?.cancel()
        moreJob?.cancel()
        interactJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            listState.emit(Resource.loading())
            val result = pager.loadPage(_ids)
            listState.emit(result)
            loading = false
        }
    }

    fun loadMore() {
        // Returns while a full load or another load-more is active, so only one page request runs
        // at a time.
        if (loadJob?.isActive == true) return
        if (moreJob?.isActive == true) return
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            val nextResult = pager.loadNextPage()
            getLastListData(nextResult)
        }
    }

    fun loadUpdateUserInteract() {
        if (loading) return
        interactJob?.cancel()
        interactJob = viewModelScope.launch(Dispatchers.IO) {
            this@TimeViewModel.listState.emit(pager.getUpdateUserInteract())
        }
    }

    fun loadInteractLastTime() {
        viewModelScope.launch(Dispatchers.IO) {
            // Hands the raw continuation to the interaction service's syncInteract; the coroutine
            // waits until that continuation is resumed, and the result is discarded.
            suspendCoroutineUninterceptedOrReturn<Unit> { RouterHelper.getService(IInteractService::class.java).syncInteract(it) }
        }
    }

    fun getLastListData(list: Resource<List<TimeItem>>) {
        viewModelScope.launch(Dispatchers.IO) {
            vipState.emit(Resource.loading())
            // The source user, VIP users and child accounts always get the list unchanged, and
            // vipState then stays loading.
            if (source == AccountManager.getUserId() || AccountManager.isVip() || AccountManager.isChild()) {
                listState.emit(list)
                return@launch
            }
            if (!list.isSuccess) {
                listState.emit(list)
                return@launch
            }
            val count = list.data?.size ?: 0
            // For example, 49 items pass through unchanged, while 80 items become the first 50
            // plus one OpenVipItem (51 entries) and vipState becomes success(true).
            if (count < 50) {
                listState.emit(list)
                return@launch
            }
            // Non-VIP users see only the first 50 items, followed by an "open VIP" entry
            val newList = list.data?.subList(0, 50) ?: emptyList()
            val lastList: List<TimeItem> = ArrayList<TimeItem>().apply {
                addAll(newList)
                add(
                    OpenVipItem(
                        AppContext.context.getString(R.string.tim_dynamic_open_vip)
                    )
                )
            }
            listState.emit(
                Resource.success(lastList)
            )
            vipState.emit(Resource.success(true))
        }
    }

    fun vipListData() {
        viewModelScope.launch(Dispatchers.IO) {
            listState.emit(pager.getVipList())
        }
    }

    /**
     * Passes its source into each TimeViewModel it creates.
     */
    class Factory(val source: String? = null) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TimeViewModel(source) as T
        }

    }
}
