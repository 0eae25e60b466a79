/*
 * Drives a chapter purchase. setIds stores the work id, chapter id and auto-buy flag that every
 * later call reads, so it must run first or the lateinit ids throw. loadBuyInfo and autoBuy push
 * their results into the shared state flow, which starts as loading. postBuying returns its result
 * to the collector and only touches state when the price changed. A purchase with status 0, 1001
 * or 1003, or a load with 1001 or 1003, posts a BuyEvent on the main EventBus.
 */
package com.seldatra.comic.vm

import app.account.AccountManager
import event.EventBus
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.comic.uc.UcService
import com.seldatra.comic.vo.BuyInfo
import com.seldatra.comic.vo.BuyType
import event.BuyEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ComicBuyVM : ViewModel() {
    private val ucService: UcService by lazy { UcService() }

    private lateinit var mComicId: String
    private lateinit var mChapterId: String
    private var autoBuyEnable = true
    //购买参数
    var buyParams: BuyType? = null

    private val stateFlow = MutableStateFlow<Resource<BuyInfo>>(Resource.loading())
    val state = stateFlow.asStateFlow()

    val isAutoBuy: Boolean
        get() = autoBuyEnable

    fun setIds(comicId: String, chapterId: String, autoBuy: Boolean) {
        this.mComicId = comicId
        this.mChapterId = chapterId
        this.autoBuyEnable = autoBuy
    }

    fun autoBuy() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!AccountManager.isUserLoggedIn()) {
                // When not logged in, state gets code -2 with message "on-login", and nothing is
                // bought.
                stateFlow.emit(Resource.failed(-2, "on-login", null))
                return@launch
            }

            // 直接执行购买操作
            val rst = ucService.buyChapter(mComicId, mChapterId, true)
            stateFlow.emit(rst)

            when (rst.data?.getStatus()) {
                0,1001, 1003 -> {
                    postBuyEvent(mChapterId)
                }
            }
        }
    }

    fun loadBuyInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!AccountManager.isUserLoggedIn()) {
                // Same not-logged-in result as autoBuy, and no buy info is fetched.
                stateFlow.emit(Resource.failed(-2, "on-login", null))
                return@launch
            }

            val rst = ucService.fetchBuyInfo(mComicId, mChapterId)
            // For example, a ticket that is present, valid and enabled gives the ticket type, and
            // anything else gives the normal type.
            if (buyParams == null) {
                val ticket = rst.data?.ticket
                val buyType = if (ticket != null && ticket.isValid() && ticket.isEnabled()) {
                    BuyType.ticketType()
                } else {
                    BuyType.normalType()
                }
                buyParams = BuyType(buyType)
            }
            stateFlow.emit(rst)
            when (rst.data?.getStatus()) {
                1001, 1003 -> {
                    postBuyEvent(mChapterId)
                }
            }
        }
    }

    private fun postBuyEvent(chapterId: String){
        val event = BuyEvent().apply {
            this.contentId = chapterId
        }
        EventBus.main().post(event)
    }

    fun applyBuyParams(params: BuyType) {
        this.buyParams = params
    }

    /**
     * Cold flow: nothing is bought until it is collected, and each collection buys again.
     */
    fun postBuying() = flow {
        // 直接执行购买操作
        val rst = ucService.buyChapter(mComicId, mChapterId, false, buyParams)
        // Only a price change is mirrored into state, so observers see the new price, while the
        // collector still receives every result.
        if (rst.data?.isPriceChanged() == true) {
            // 价格更新
            stateFlow.value = rst
        }
        emit(rst)

        // 按返回的状态码决定是否发送购买事件
        when (rst.data?.getStatus()) {
            0,1001, 1003 -> {
                postBuyEvent(mChapterId)
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Repeats loadBuyInfo, so any buyParams already set stay as they are.
     */
    fun refreshBuyInfo(){
        loadBuyInfo()
    }
}
