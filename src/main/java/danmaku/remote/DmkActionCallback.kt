/*
 * Adapts a danmaku action response to a ResultCallback. getType gives the parser the generic
 * ResponseResult of DmkActionResult type. onResult sends data to onSuccess when isSuccess() holds
 * and sends code and message otherwise, and onFailure reports code and message. A null result is
 * dropped silently.
 */
package danmaku.remote

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult

import app.danmaku.loader.ResultCallback
import app.network.request.BaseResultCallback

import java.lang.reflect.Type

class DmkActionCallback(private val callback: ResultCallback<DmkActionResult>) :
    BaseResultCallback<DmkActionResult>() {
    override fun getType(): Type {
        return DmkActionResultType().type
    }

    override fun onFailure(result: ResponseResult<DmkActionResult>?) {
        if (result != null) {
            callback.onError(result.code, result.message)
        }
    }

    override fun onResult(result: ResponseResult<DmkActionResult>?) {
        if (result != null) {
            if (result.isSuccess()) {
                callback.onSuccess(result.data)
            } else {
                callback.onError(result.code, result.message)
            }
        }
    }

    class DmkActionResultType : TypeToken<ResponseResult<DmkActionResult>>()
}
