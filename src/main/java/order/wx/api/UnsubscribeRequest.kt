/*
 * Reports an unsubscribe response, whose body carries no data, to a RequestCallback.
 */
package order.wx.api

import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class UnsubscribeRequest(private val callback: RequestCallback<Void?>) :
    BaseResultCallback<Void?>() {

    override fun getType(): Type {
        return object : TypeToken<ResponseResult<Void?>>() {}.type
    }

    override fun onSuccess(result: ResponseResult<Void?>?) {
        result?.also {
            // Success here needs HTTP 200, not data: isSuccess true with httpCode 204 goes to
            // onError, and data, usually null, is passed on as is.
            if (it.isSuccess && it.httpCode == 200) {
                callback.onSuccess(it.data)
            } else {
                callback.onError(it.code, it.message)
            }
        }
    }

    override fun onFailure(result: ResponseResult<Void?>?) {
        result?.also {
            callback.onError(it.code, it.message)
        }
    }
}
