/*
 * Delivers the PayRequest from a pay-order response to a RequestCallback, or the failure's code
 * and message.
 */
package order.wx.api

import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import pay.model.PayRequest
import java.lang.reflect.Type

/**
 * Turns a ResponseResult of PayRequest into one RequestCallback call.
 */
class PayResultRequest(private val callback: RequestCallback<PayRequest>) :
    BaseResultCallback<PayRequest>() {

    override fun getType(): Type {
        // Gives Gson the full ResponseResult<PayRequest> type through an anonymous TypeToken
        // subclass.
        return object : TypeToken<ResponseResult<PayRequest>>() {}.type
    }

    override fun onSuccess(result: ResponseResult<PayRequest>?) {
        result?.also {
            // Example: isSuccess true with null data calls onError with the response's code and
            // message.
            if (it.isSuccess && it.data != null) {
                callback.onSuccess(it.data)
            } else {
                callback.onError(it.code, it.message)
            }
        }
    }

    override fun onFailure(result: ResponseResult<PayRequest>?) {
        // Nothing is called when result is null.
        result?.also {
            callback.onError(it.code, it.message)
        }
    }
}
