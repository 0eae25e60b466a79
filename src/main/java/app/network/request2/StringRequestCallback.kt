/*
 * Adapts a BaseResultCallback for string responses to a ResultCallback<String> and reports either
 * success or an error code with a message. getType tells the parser to read the body as
 * ResponseResult<String>.
 */
package app.network.request2

import app.network.request.BaseResultCallback
import app.network.request2.callback.ResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class StringRequestCallback(private val callback: ResultCallback<String>) :
    BaseResultCallback<String>() {

    override fun onError(result: ResponseResult<String>?) {
        // A null result is reported with code -1.
        callback.onError(result?.code ?: -1, result?.message)
    }

    override fun onResponse(result: ResponseResult<String>?) {
        if (result?.isSuccess == true) {
            // The response data is not forwarded; success always passes an empty string.
            callback.onSuccess("")
        } else {
            // A failed response reports resultCode rather than code, or -1 when the result is
            // null.
            callback.onError(result?.resultCode ?: -1, result?.message)
        }
    }


    override fun getType(): Type {
        return StringResultTypeToken().type
    }

    private class StringResultTypeToken :
        TypeToken<ResponseResult<String>>()
}
