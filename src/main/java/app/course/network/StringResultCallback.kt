/*
 * Adapts a response whose payload is a string to a ResultCallback, reducing it to success or an
 * error code and message.
 */
package app.course.network

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.course.network.callback.ResultCallback
import app.network.request.BaseResultCallback
import java.lang.reflect.Type

class StringResultCallback(private val callback: ResultCallback<String>) : BaseResultCallback<String>() {
    /**
     * Supplies the runtime generic type the base callback needs to parse the body.
     */
    override fun getResultType(): Type {
        return StringResultType().type
    }

    override fun onResponse(result: ResponseResult<String>?) {
        // A null result counts as an error, with code -1.
        if (result != null && result.isSuccess()) {
            // The payload is not passed on; success only signals completion.
            callback.onSuccess("")
        } else {
            callback.onError(result?.getCode() ?: -1, result?.getMessage())
        }
    }

    /**
     * Transport failures report code -1 when no response object exists.
     */
    override fun onFailure(result: ResponseResult<String>?) {
        callback.onError(result?.code ?: -1, result?.getMessage())
    }

    class StringResultType : TypeToken<ResponseResult<String>>()
}
