/*
 * Loads a paged ThumbModel list through CommentUcService on the IO dispatcher and exposes each
 * result as a read-only state flow that starts as loading. After a reset load, it also requests
 * the "cmtLike" reminder.
 */
package com.seldatra.ilisten.comment.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.comment.uc.CommentUcService
import com.seldatra.ilisten.service.IRemindService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.Resource
import paging.PagedResult
import router.RouterHelper
import model.ThumbModel

class CommentThumbVM : ViewModel() {
    private val mutableListState = MutableStateFlow<Resource<PagedResult<ThumbModel>>>(Resource.loading())
    val listState = mutableListState.asStateFlow()

    private val ucService by lazy { CommentUcService() }
    private val listLock = Mutex()

    fun loadList(isReset: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Holding the mutex across both load and emit makes overlapping calls run one at a
            // time, so results reach listState in lock order.
            listLock.withLock {
                val state = ucService.load(isReset)
                mutableListState.emit(state)
            }
            if (isReset) {
                // This runs after the lock is released. If no remind service is registered,
                // nothing is shown.
                RouterHelper.getService(IRemindService::class.java)?.showRemind("cmtLike")
            }
        }
    }

}
