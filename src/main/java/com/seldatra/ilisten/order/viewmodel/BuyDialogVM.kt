/*
 * Fetches the buy-dialog configuration for a content item and publishes it through configFlow,
 * which starts as loading. Before it is emitted, the config's notifyEnabled flag is filled from
 * the settings service.
 */
package com.seldatra.ilisten.order.viewmodel

import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ISettingService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import api.BuyConfigApi
import model.BuyConfig
import model.convert
import router.RouterHelper
import common.ConvPage as BuyDialogContent

class BuyDialogVM : ViewModel() {

    /**
     * 购买配置
     */
    val buyApi: BuyConfigApi by lazy {
        BuyConfigApi()
    }
    private val mutableConfig = MutableStateFlow<Resource<BuyConfig?>>(Resource.loading())
    val configFlow = mutableConfig.asStateFlow()

    /**
     * 加载购买弹窗配置
     */
    fun loadBuyConfig(content: BuyDialogContent) {
        viewModelScope.launch {
            val rst = fetchBuyConfig(content)
            // The flag is set only when there is data, so failures and empty successes are emitted
            // unchanged.
            if (rst.data != null) {
                rst.data?.notifyEnabled = RouterHelper.getService(ISettingService::class.java).isNotifyEnabled()
            }
            mutableConfig.emit(rst)
        }

    }

    /**
     * 获取配置
     * @param content 购买内容
     */
    private suspend fun fetchBuyConfig(content: BuyDialogContent): Resource<BuyConfig?> {
        val rsp = buyApi.fetchConfig(content.id, content.sourceId)
        if (rsp.isSuccess) {
            // A success can still carry null data when the response data or its buyingDialogConfig
            // is null. The key passed to convert is chosen by kind: "K" selects the first key, and
            // any other kind selects the second.
            return Resource.success(
                rsp.data?.buyingDialogConfig?.convert(
                    if (content.kind == "K") {
                        "hd_popup_knw_buy"
                    } else {
                        "hd_popup_story_buy"
                    }
                )
            )
        } else {
            // The failure keeps the response code and message and carries no config.
            return Resource.failed(rsp.code, rsp.message, null)
        }
    }
}
