/*
 * Bridges the network callback chain to an order RequestCallback: getType makes the parser read a
 * ResponseResult of SubscribeResult, and whichever path the base class picks ends in one onSuccess
 * or onError.
 */
package app.lib.feature.order.repo.api

import app.lib.feature.order.repo.api.result.SubscribeResult
import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import order.wx.api.RequestCallback
import java.lang.reflect.Type

/**
 * Turns a ResponseResult of SubscribeResult into one RequestCallback call.
 */
class SubscribeResponseHandler(private val callback: RequestCallback<SubscribeResult>) :
    BaseResultCallback<SubscribeResult>() {

    override fun getType(): Type {
        // The anonymous TypeToken subclass keeps SubscribeResult at runtime for Gson.
        return object : TypeToken<ResponseResult<SubscribeResult>>() {}.type
    }

    override fun onSuccess(result: ResponseResult<SubscribeResult>?) {
        // A null result calls neither onSuccess nor onError.
        result?.also {
            // A success without data is reported as an error, so onSuccess never gets null.
            if (it.isSuccess && it.data != null) {
                callback.onSuccess(it.data)
            } else {
                callback.onError(it.code, it.message)
            }
        }
    }

    override fun onFailure(result: ResponseResult<SubscribeResult>?) {
        result?.also {
            callback.onError(it.code, it.message)
        }
    }
}
