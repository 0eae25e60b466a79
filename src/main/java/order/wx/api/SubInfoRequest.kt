/*
 * Reports a subscription-info response to a RequestCallback, passing data only when it is present
 * and flagged successful.
 */
package order.wx.api

import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import order.wx.api.model.SubInfoData
import java.lang.reflect.Type

/**
 * Turns a ResponseResult of SubInfoData into one RequestCallback call.
 */
class SubInfoRequest(private val callback: RequestCallback<SubInfoData>) :
    BaseResultCallback<SubInfoData>() {
    override fun getType(): Type {
        // The anonymous TypeToken subclass keeps ResponseResult<SubInfoData> intact for Gson at
        // runtime.
        return object: TypeToken<ResponseResult<SubInfoData>>(){}.type
    }

    override fun onSuccess(result: ResponseResult<SubInfoData>?) {
        result?.also {
            // Success with null data counts as an error.
            if (it.isSuccess && it.data != null) {
                callback.onSuccess(it.data)
            } else {
                callback.onError(it.code, it.message)
            }
        }
    }

    override fun onFailure(result: ResponseResult<SubInfoData>?) {
        // A null result leaves the callback uncalled.
        result?.also {
            callback.onError(it.code, it.message)
        }
    }
}
