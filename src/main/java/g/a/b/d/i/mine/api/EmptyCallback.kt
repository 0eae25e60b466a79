package g.a.b.d.i.mine.api

import g.a.b.d.i.mine.api.callback.ResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class EmptyCallback(
    private val callback: ResultCallback<in String>
) : app.network.request.BaseResultCallback<Void>() {
    override fun onResult(result: ResponseResult<Void>?) {
        // A missing response is treated as a failure, the same as a failed status.
        if (result == null || !result.isSuccess()) {
            callback.onError(
                result?.getCode() ?: -1,
                result?.getMessage()
            )
        } else {
            // No payload is forwarded; callers always receive an empty string on success.
            callback.onSuccess("")
        }
    }

    // The response body is parsed with a String payload type
    class EmptyStringResultTypeToken : TypeToken<ResponseResult<String>>()

    /**
     * The type given to the parser here differs from the Void type parameter of this class.
     */
    override fun getType(): Type {
        return EmptyStringResultTypeToken().type
    }

    /**
     * With no response object, code -1 and a null message are passed on.
     */
    override fun onError(result: ResponseResult<Void>?) {
        callback.onError(
            result?.code ?: -1,
            result?.getMessage()
        )
    }
}
