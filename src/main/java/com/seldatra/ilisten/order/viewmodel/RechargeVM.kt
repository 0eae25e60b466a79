/*
 * Holds the recharge screen's state as a StateFlow of Resource<RechargeData>, which starts as
 * loading. loadData fetches the account and then the goods list on the IO dispatcher, and emits a
 * single success or failure. select moves the selected flag between GoodsVO items. refreshProperty
 * replaces only the balance and reuses the goods already in state, so it has no effect until a
 * load has succeeded.
 */
package com.seldatra.ilisten.order.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.seldatra.ilisten.order.repo.BalanceApi
import entity.AccountData
import vo.Balance
import vo.GoodsMapper
import vo.GoodsVO
import vo.RechargeData
import app.repository.Resource

class RechargeVM : ViewModel() {
    private val service: BalanceApi by lazy {
        BalanceApi()
    }

    private val mutableState: MutableStateFlow<Resource<RechargeData>> = MutableStateFlow(Resource.loading())
    val state: StateFlow<Resource<RechargeData>> = mutableState.asStateFlow()

    var selectedItem: GoodsVO? = null

    fun loadData() {
        // A stored success stops a reload, while a loading or failed state starts a new fetch.
        if (state.value.status == Resource.ResourceStatus.SUCCESS) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // 账户信息
            val accountResult = service.fetchAccount()
            val accountData = accountResult.data
            val balanceResource: Resource<Balance> = if (accountResult.isSuccess()) {
                Resource.success(toBalance(accountData))
            } else {
                Resource.failed(accountResult.code, accountResult.message, toBalance(accountData))
            }
            // A failed call and a missing property (toBalance returns null) both end the load
            // here, so the goods list is never fetched.
            if (!balanceResource.isSuccess || balanceResource.data == null) {
                mutableState.emit(Resource.failed(balanceResource.code, balanceResource.message, null))
                return@launch
            }

            // 商品列表
            val goodsResult = service.fetchGoods()
            val goodsData = goodsResult.data
            // Goods that GoodsMapper cannot convert are dropped, and a null list leaves items
            // null.
            val items = goodsData?.list?.let { goods ->
                goods.mapNotNull { g ->
                    GoodsMapper.convert(g)
                }.also {
                    //初始化选中条目
                    val defItem = if (selectedItem != null) {
                        val si = it.firstOrNull { i ->
                            i.id == selectedItem?.id
                        }
                        si ?: it.getOrNull(0)
                    } else {
                        it.getOrNull(0)
                    }
                    selectedItem = defItem
                    selectedItem?.selected = true
                }
            }
            val goodsResource: Resource<List<GoodsVO>> = if (goodsResult.isSuccess()) {
                Resource.success(items)
            } else {
                Resource.failed(goodsResult.code, goodsResult.message, items)
            }
            if (goodsResource.isSuccess) {
                // A successful call with a null or empty list is reported as failure code -1,
                // "EMPTY".
                if (goodsResource.data.isNullOrEmpty()) {
                    mutableState.emit(Resource.failed(-1, "EMPTY", null))
                } else {
                    mutableState.emit(Resource.success(RechargeData(balanceResource.data!!, goodsResource.data!!)))
                }
            } else {
                mutableState.emit(Resource.failed(goodsResource.code, goodsResource.message, null))
            }
        }
    }

    fun select(vo: GoodsVO) {
        // Clearing the old flag before setting the new one keeps at most one item marked by this
        // method.
        selectedItem?.selected = false
        selectedItem = vo
        selectedItem?.selected = true
    }

    fun refreshProperty() {
        viewModelScope.launch(Dispatchers.IO) {
            // 账户信息
            val accountResult = service.fetchAccount()
            // A failed account call is ignored, and the current state is left as it was.
            if (accountResult.isSuccess()) {
                val accountData = accountResult.data ?: return@launch
                val balance = toBalance(accountData) ?: return@launch
                // Goods come only from a previously emitted state, so this exits quietly before
                // any successful loadData.
                val goods = mutableState.value.data?.goods ?: return@launch
                mutableState.emit(Resource.success(RechargeData(balance, goods)))
            }
        }
    }

    /**
     * Returns null when the account or its property is missing. Each null amount becomes 0, so
     * total null, charge 500 and gift null give Balance(0, 500, 0).
     */
    fun toBalance(a: AccountData?): Balance? {
        a?.property?.let {
            return Balance(
                it.account_total_android ?: 0,
                it.account_charge_android ?: 0,
                it.account_gift_android ?: 0
            )
        }
        return null
    }
}
