/*
 * Keeps three StateFlows for preview, pay QR and goods list, each starting as loading and filled
 * by IO coroutines that call OrderUseCase. loadGoodsList fetches the list and picks a selected
 * item. It hands that item to onGoodsSelected, which marks the selection flags, derives a pay type
 * and calls generatePayQR. generatePayQR stores its params so that refetchPayQR can repeat the
 * last request.
 */
package com.seldatra.ilisten.order.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.order.usecase.OrderUseCase
import app.account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.Resource
import vo.GoodsVO
import model.OrderDetail
import vo.OrderParams

class OrderVM : ViewModel() {
    /**
     * Created on first use, so the use case is not built until a request is made.
     */
    private val orderUseCase by lazy { OrderUseCase() }

    // 订单信息
    private val previewState = MutableStateFlow(Resource.loading<OrderDetail>())
    val previewFlow: StateFlow<Resource<OrderDetail>> = previewState.asStateFlow()

    // 支付二维码
    private var orderParams: OrderParams? = null
    private val payQrState = MutableStateFlow(Resource.loading<String>())
    val payQrFlow: StateFlow<Resource<String>> = payQrState.asStateFlow()

    // 点卡列表
    private val goodsListState = MutableStateFlow(Resource.loading<List<GoodsVO>>())
    val goodsListFlow: StateFlow<Resource<List<GoodsVO>>> = goodsListState.asStateFlow()
    /**
     * Remembered so refetchGoodList reloads the same kind; "S" is used until loadGoodsList sets
     * another.
     */
    var contentKind: String = "S"
    val selectedGoodsState = MutableStateFlow<GoodsVO?>(null)
    private var selectedGoods: GoodsVO? = null

    fun previewOrder(goodsId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val r = orderUseCase.preview(goodsId)
            previewState.emit(r)
        }
    }

    fun generatePayQR(params: OrderParams) {
        // Stored before the launch, so refetchPayQR can repeat this request even if it fails.
        orderParams = params

        viewModelScope.launch(Dispatchers.IO) {
            // A null or empty goods code emits a failure at once and never reaches the use case.
            if (params.goodsCode.isNullOrEmpty()) {
                payQrState.emit(Resource.failed("", null))
            } else {
                val r = orderUseCase.payQr(params.payType, params.channel, params.goodsCode, params.goodsKind.toString())
                payQrState.emit(r)
            }
        }
    }

    fun refetchPayQR() {
        // Does nothing if generatePayQR has not been called yet.
        val p = orderParams ?: return
        generatePayQR(p)
    }

    fun refetchGoodList() {
        loadGoodsList(contentKind)
    }

    fun loadGoodsList(contentKind: String) {
        this.contentKind = contentKind

        viewModelScope.launch(Dispatchers.IO) {
            val list = orderUseCase.goodsList(contentKind)
            if (list.isSuccess) {
                // If a previous selection exists, it is kept by matching id; otherwise the first
                // item is taken. For example, if "7" was selected and the new list lacks it, the
                // first item is used. An empty list gives null, and nothing is selected.
                selectedGoods = if (selectedGoods == null) {
                    list.data?.getOrNull(0)
                } else {
                    list.data?.find {
                        it.id == selectedGoods?.id
                    } ?: list.data?.getOrNull(0)
                }

                selectedGoods?.let { onGoodsSelected(it) }
            }
            goodsListState.emit(list)
        }
    }

    fun onGoodsSelected(vo: GoodsVO) {
        viewModelScope.launch(Dispatchers.IO) {
            // Flags are set in place on the items of whatever list the flow holds when this runs;
            // selectedGoods changes only if vo matches one of them.
            goodsListState.value.data?.forEach {
                if (vo.id == it.id) {
                    it.selected = true
                    selectedGoods = vo
                } else {
                    it.selected = false
                }
            }
            selectedGoodsState.emit(selectedGoods)

            // A non-subscribable item is always "discontinuous", whatever the account state;
            // otherwise VIP or subscription gives "renewal", and anyone else gets "account".
            val pt = when {
                !vo.isSubscribable -> "discontinuous" // 单次购买
                AccountManager.isVip || AccountManager.hasSubscription -> "renewal" // 续费
                else -> "account"
            }
            // Goes through generatePayQR, so these params also replace the stored ones used by
            // refetchPayQR.
            generatePayQR(OrderParams(0, pt, vo.code, vo.kind))
        }
    }

}
