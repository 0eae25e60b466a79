/*
 * A view model that pages through a comic's tickets and tracks which ones the user has checked.
 * loadList fetches each page on the IO dispatcher into one shared PagedResult, locked by
 * synchronizing on that object, and publishes it through listFlow. onTicketChecked applies group
 * and maxSelect rules to a check and emits a status code, then calls checkSelectedResult. That
 * method publishes up to maxSelect checked ids, with a completion code, through checkedFlow.
 */
package com.seldatra.comic.vm

import paging.PagedResult
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.comic.uc.TicketRepository
import com.seldatra.comic.vo.TicketMapper
import com.seldatra.comic.vo.TicketVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ComicTicketVM(
    val comicId: String,
    val maxSelect: Int,
    val allowMulti: Boolean
) : ViewModel() {

    private var job: Job? = null

    private val pagedList = PagedResult<TicketVo>(20)
    private val listState = MutableStateFlow<Resource<PagedResult<TicketVo>?>>(Resource.loading(null))
    val listFlow = listState.asStateFlow()
    fun loadList(isRefresh: Boolean = false) {
        // Cancelling the previous load, and waiting for it to end, keeps an older response from
        // appending its page after a newer request.
        val previous = job
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            previous?.join()
            // Clearing before the fetch makes the page and pageToken read just below start from
            // the first page.
            if (isRefresh) synchronized(pagedList) { pagedList.clear() }
            val result = TicketRepository().fetchTickets(
                comicId, maxSelect, allowMulti, pagedList.page, pagedList.pageToken
            )
            // A load cancelled while the fetch ran stops here, before it can merge its page into
            // the shared list.
            ensureActive()
            synchronized(pagedList) {
                pagedList.update(result.data?.pageToken, result.data?.list?.mapNotNull {
                    TicketMapper.toVo(it)
                } ?: emptyList())
            }
            listState.emit(Resource.from(
                result.status,
                if (result.data != null) pagedList else null,
                result.error, result.message
            ))
        }
    }
    val hasMore : Boolean get() {
        // Reads the last published value, so this is false until a load has returned data.
        return listState.value.data?.hasMore() == true
    }

    /**
     * Holds the code, the selected ids and the willFinish flag, starting at -1 with nothing
     * selected.
     */
    private val checkedState = MutableStateFlow(Triple(-1, emptyArray<String>(), false))
    val checkedFlow = checkedState.asStateFlow()
    fun checkSelectedResult(willFinish: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val checked = synchronized(pagedList) {
                pagedList.list.filter {
                    it.isChecked
                }
            }
            val selected = checked.filterIndexed { index, _ ->
                index < maxSelect
            }.map {
                it.id
            }
            val selectedArray = selected.toTypedArray()
            // Since at most maxSelect ids are kept, 5 checked with maxSelect 3 gives 0, while 2
            // checked gives -1.
            val code = if (selectedArray.size == maxSelect) {0} else {-1}
            checkedState.emit(Triple(code, selectedArray, willFinish))
        }
    }

    /**
     * Emits -1 if the checked tickets already span several groups, -3 if the group is full, -2 if
     * vo is in another group, and 0 when it unchecks or checks. With maxSelect 2 and two tickets
     * checked, the result is -3 before the group is compared.
     */
    fun onTicketChecked(vo: TicketVo, isChecked: Boolean) = flow {
        if (!isChecked) {
            vo.isChecked = false
        } else {
            val checkedTickets = synchronized(pagedList) {
                pagedList.list.filter {
                    it.isChecked
                }
            }
            // 检查是否可以多选
            val groupMap = checkedTickets.groupBy {
                it.group
            }
            if (groupMap.size > 1) {
                emit(-1)
                return@flow
            } else if (groupMap.size == 1) {
                // 当前选中范围的限制
                val groupTickets = groupMap.values.first()
                if (groupTickets.size >= maxSelect) {
                    emit(-3)
                    return@flow
                }
                if (vo.group != groupTickets.firstOrNull()?.group) {
                    emit(-2)
                    return@flow
                }
            }
            vo.isChecked = true
        }
        emit(0)
        // Republishes the selection after every accepted change, without asking to finish.
        checkSelectedResult(false)
    }.flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    class Factory(
        private val comicId: String,
        private val maxSelect: Int,
        private val allowMulti: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass, so it is only fit for requests of ComicTicketVM.
            return ComicTicketVM(comicId, maxSelect, allowMulti) as T
        }
    }
}
