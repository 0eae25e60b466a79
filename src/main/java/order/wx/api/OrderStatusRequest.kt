/*
 * Maps an order-status response onto a RequestCallback: data on success, code and message on any
 * failure.
 */
package order.wx.api

import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import order.wx.api.model.OrderStatusData
import java.lang.reflect.Type

/**
 * Turns a ResponseResult of OrderStatusData into one RequestCallback call.
 */
class OrderStatusRequest(private val callback: RequestCallback<OrderStatusData>) :
    BaseResultCallback<OrderStatusData>() {
    override fun getType(): Type {
        // The anonymous subclass captures ResponseResult<OrderStatusData> as a runtime Type, which
        // a plain class literal would lose.
        return object: TypeToken<ResponseResult<OrderStatusData>>(){}.type
    }

    override fun onSuccess(result: ResponseResult<OrderStatusData>?) {
        result?.also {
            // Both checks must pass, so isSuccess true with null data goes to onError.
            if (it.isSuccess && it.data != null) {
                callback.onSuccess(it.data)
            } else {
                callback.onError(it.code, it.message)
            }
        }
    }

    override fun onFailure(result: ResponseResult<OrderStatusData>?) {
        // A null result reaches neither callback method, so the caller gets no reply.
        result?.also {
            callback.onError(it.code, it.message)
        }
    }
}
