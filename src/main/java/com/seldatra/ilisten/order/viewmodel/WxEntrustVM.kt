/*
 * Exposes WeChat entrust subscription actions as LiveData streams. subscribe turns the server's
 * json_str into PayParams marked as a weixin subscription. unSubscribe looks up the current
 * subscription id first and then cancels it. Each call builds a new liveData block, which emits
 * loading and then exactly one result while it is observed.
 */
package com.seldatra.ilisten.order.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.seldatra.android.AppContext
import com.seldatra.android.pay.PayParams
import com.seldatra.ilisten.order.R
import kotlinx.coroutines.Dispatchers
import api.SubscribeApi
import errorcode.ErrorCodes
import app.repository.Resource

class WxEntrustVM(application: Application) : AndroidViewModel(application) {

    fun subscribe(wxEntrustId: String, productId: String?): LiveData<Resource<PayParams>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading())
            // On failure the code is built from ErrorCodes constants, so the server's own code is
            // not passed on.
            val base = ErrorCodes.BASE + ErrorCodes.SUBSCRIBE
            val result = SubscribeApi().subscribe(wxEntrustId, productId)
            // A successful call that returns no json_str still counts as a failure, because
            // PayParams would have no order.
            if (!result.isSuccess() || result.data?.json_str.isNullOrEmpty()) {
                emit(Resource.failed(base, result.message, null))
                return@liveData
            }
            val payParams = PayParams()
            payParams.payMethod = "weixin"
            payParams.order = result.data?.json_str
            payParams.isSubscribe = true
            emit(Resource.success(payParams, result.data?.msg))
        }
    }

    // 取消订阅
    fun unSubscribe(): LiveData<Resource<out String>> {
        // Unlike subscribe, this block does not name a dispatcher.
        return liveData {
            emit(Resource.loading())
            // 先取订阅信息
            val rs = SubscribeApi().getSubscribeInfo()
            if (!rs.isSuccess()) {
                // Failure data holds a step label rather than a payload, so observers can tell
                // which stage failed.
                val failedStep = "inner4/ilisten/subscribe/wx/sub:get"
                val msg = AppContext.get().getString(R.string.order_get_subscribe_info_failed)
                emit(Resource.failed(rs.code, msg, failedStep))
                return@liveData
            }

            val sid = rs.data?.s_id
            // A successful lookup with no s_id means there is nothing to cancel, and it is
            // reported with the lookup's code.
            if (sid == null) {
                val failedStep = "inner4/ilisten/subscribe/wx/sub:end"
                val msg = AppContext.get().getString(R.string.order_no_subscribe_info)
                emit(Resource.failed(rs.code, msg, failedStep))
                return@liveData
            }

            val api = SubscribeApi()
            val r = api.unsubscribe(rs.data?.s_id ?: 0)
            if (r.isSuccess()) {
                emit(Resource.success("OK"))
            } else {
                // Here the server's code and message are passed through unchanged, with no data.
                emit(Resource.failed<String>(r.code, r.message, null))
            }
        }
    }
}
