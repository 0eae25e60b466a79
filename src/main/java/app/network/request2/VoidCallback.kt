/*
 * Turns BaseResultCallback<Void> responses into ResultCallback<Any> calls for requests whose
 * payload is never read. The outcome is either success or an error code with a message.
 */
package app.network.request2

import app.network.request2.callback.ResultCallback
import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class VoidCallback(private val callback: ResultCallback<Any>) : BaseResultCallback<Void>() {
    override fun onError(result: ResponseResult<Void>?) {
        // A null result is reported with code -1.
        callback.onError(result?.code ?: -1, result?.message)
    }

    override fun onResponse(result: ResponseResult<Void>?) {
        if (result?.isSuccess == true) {
            // No data is read, so success passes an empty string.
            callback.onSuccess("")
        } else {
            // A failed response reports resultCode rather than code, or -1 when the result is
            // null.
            callback.onError(result?.resultCode ?: -1, result?.message)
        }
    }

    override fun getType(): Type {
        return VoidResultTypeToken().type
    }

    /**
     * The runtime Type used for parsing is ResponseResult<String>.
     */
    private class VoidResultTypeToken :
        TypeToken<ResponseResult<String>>()
}
