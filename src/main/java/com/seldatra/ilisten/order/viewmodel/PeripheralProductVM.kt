/*
 * Loads a paged list of peripheral goods for an object id and type, which must be set with
 * setObjParams before loadList. Results build up in a single PagedResult, and every state on
 * listFlow wraps that same instance. Each loadList cancels the previous job and waits for it to
 * end before touching the buffer. Because of this, only one job writes to the buffer at a time.
 */
package com.seldatra.ilisten.order.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import paging.PagedResult
import repository.PeripheralRepository
import vo.GoodsVO
import vo.toGoodsVO
import app.repository.Resource

/**
 * 周边商品
 */
class PeripheralProductVM : ViewModel() {
    /**
     * Set only through setObjParams; loadList fails while either value is null or empty.
     */
    private var objId: String? = null
    private var objType: String? = null

    // list
    private val pagingBuffer = PagedResult<GoodsVO>(10)
    private val listState =
        MutableStateFlow(Resource.loading(pagingBuffer))
    val listFlow = listState.asStateFlow()
    private var loadJob: Job? = null

    fun setObjParams(
        obj_id: String,
        obj_type: String
    ) {
        this.objId = obj_id
        this.objType = obj_type
    }

    fun loadList(
        reset: Boolean = false
    ) {
        if (objId.isNullOrEmpty() || objType.isNullOrEmpty()) {
            // tryEmit on a StateFlow does not suspend; the failure carries no data and no job is
            // started.
            listState.tryEmit(Resource.failed(-123, "wrong params", null))
            return
        }
        val previousJob = loadJob
        previousJob?.cancel()

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Joining under NonCancellable lets the old job fully stop before this one clears or
            // updates the buffer, even if this job is cancelled while waiting.
            withContext(NonCancellable) {
                previousJob?.join()
            }
            // Clearing happens before the fetch, so a reset drops old pages even if the fetch then
            // fails.
            if (reset) {
                pagingBuffer.clear()
            }
            val res = PeripheralRepository().fetchList(objId!!, objType!!)

            val list = res.data?.list?.map {
                it.toGoodsVO()
            } ?: listOf()
            // A load cancelled during the fetch stops here, so a superseded request never appends
            // its items.
            ensureActive()
            pagingBuffer.update(null, list)

            // On failure the buffer is still emitted with the fetch's code and message; a failed
            // fetch appends an empty list.
            val newState = if (res.isSuccess) {
                Resource.success(pagingBuffer)
            } else {
                Resource.failed(res.code, res.message, pagingBuffer)
            }
            listState.emit(newState)
        }
    }
}
