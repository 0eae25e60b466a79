package com.seldatra.ilisten.order.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import app.AppInfo
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.common.util.JsonUtils
import app.common.PolicyHolder as NetConfig
import order.wx.callback.StringMapType
import order.wx.api.RequestCallback
import app.lib.feature.order.repo.api.SubscribeResponseHandler
import app.lib.feature.order.repo.api.result.SubscribeResult
import com.seldatra.ilisten.order.R

/**
 * Sends a subscribe request and turns its outcome into a code and payload on resultLiveData. The
 * code is 200 with the parsed JSON map, or 201 with a message string. orderId keeps the order id
 * of the latest call so that callers can read it back.
 */
class WxSubViewModel(application: Application) : AndroidViewModel(application) {
    val resultLiveData: MediatorLiveData<Pair<Int, Any>> = MediatorLiveData()
    var orderId: String? = null

    fun subscribe(goodsId: String, orderId: String?) {
        // This overwrites the previous value, including with null.
        this.orderId = orderId

        val callback = object : RequestCallback<SubscribeResult> {
            override fun onError(errCode: Int, errMsg: String?) {
                // A null server message falls back to the localized generic failure text.
                val msg = errMsg ?: AppInfo.getApplication().getString(R.string.order_gen_order_faild)
                // postValue lets the network callback publish from any thread.
                resultLiveData.postValue(Pair(201, msg))
            }

            override fun onSuccess(result: SubscribeResult) {
                val type = StringMapType().type
                // The payload's jsonStr is parsed into a string-keyed map, and an unparsable
                // payload yields null and takes the 201 branch.
                val map: Map<String, Any>? = JsonUtils.fromJson<Map<String, Any>>(result.jsonStr, type)
                if (map == null) {
                    val string = AppInfo.getApplication().getString(R.string.order_gen_order_faild)
                    resultLiveData.postValue(Pair(201, string))
                } else {
                    resultLiveData.postValue(Pair(200, map))
                }
            }
        }
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/subscribe")
        request.addParam("good_id", goodsId)
        request.putInt("from_type", 2)
        // order_id is sent only when it is neither null nor empty.
        if (!orderId.isNullOrEmpty()) {
            request.addParam("order_id", orderId)
        }
        request.options = NetConfig.defaultOptions
        HttpClient2.post(request, SubscribeResponseHandler(callback))
    }
}
