/*
 * Loads the signed-in user's message list page by page and exposes it as LiveData. refresh posts a
 * page token into pageTokenTrigger, and switchMap starts a new liveData block for each token,
 * dropping the block for the previous one. Each block adds its results to the shared messageList
 * and emits that same object wrapped in a Resource. Calling refresh(true) clears the accumulated
 * pages first, so a later token starts again from the beginning.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.seldatra.ilisten.mine.repo.MessageRepo
import com.seldatra.ilisten.service.IRemindService
import app.account.AccountManager
import paging.PagedResult
import app.repository.Resource
import model.MessageItem
import model.MessageItemMapper
import router.RouterHelper

class MessageCenterVM : ViewModel() {

    private val messageList = PagedResult<MessageItem>()
    val pageTokenTrigger: MutableLiveData<String> = MutableLiveData()

    val liveMsgList: LiveData<Resource<PagedResult<MessageItem>>> = pageTokenTrigger.switchMap { pageToken ->
        liveData {
            // When logged out, an empty PagedResult is emitted and neither the repository nor
            // messageList is touched.
            if (!AccountManager.isLogin()) {
                emit(Resource.success(PagedResult<MessageItem>()))
            } else {
                val rs = MessageRepo.loadMessageList(pageToken, messageList.page)
                if (rs.isSuccess) {
                    val rsData = rs.data
                    val newPage = rsData?.page_token
                    val newList = mutableListOf<MessageItem>()
                    // Each page is ordered by create_time ascending, so the oldest message comes
                    // first within that page. A null data or list leaves newList empty, and the
                    // update still runs.
                    rsData?.list?.sortedBy { it.create_time }?.let { sorted ->
                        for (msg in sorted) {
                            val msgListItem = MessageItemMapper.toItem(msg)
                            // isMine is set only when the item's userId equals the current uid.
                            msgListItem.isMine = AccountManager.getUid() == msgListItem.userId
                            newList.add(msgListItem)
                        }
                    }

                    messageList.update(newPage, newList)
                    emit(Resource.success(messageList))
                } else {
                    // On failure the already loaded messageList is still passed along, so the list
                    // shown keeps its earlier pages.
                    emit(Resource.failed(rs.code, rs.message, messageList))
                }
            }
        }
    }

    fun refresh(isFirst: Boolean) {
        if (isFirst) {
            messageList.reset()
            RouterHelper.getService(IRemindService::class.java)?.showRemind("sys")
        }
        // The token posted is whatever the last update or reset left in messageList.
        pageTokenTrigger.postValue(messageList.pageToken)
    }
}
