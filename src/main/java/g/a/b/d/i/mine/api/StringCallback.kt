/*
 * Adapts network results with a String payload to ResultCallback<String>. A null or failed
 * response reaches onError with its code, or -1 if the response is null. A success always passes
 * an empty string, whatever payload the server sent.
 */
package g.a.b.d.i.mine.api

import g.a.b.d.i.mine.api.callback.ResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class StringCallback(
    private val callback: ResultCallback<String>
) : app.network.request.BaseResultCallback<String>() {
    override fun onResult(result: ResponseResult<String>?) {
        if (result == null || !result.isSuccess()) {
            callback.onError(
                result?.getCode() ?: -1,
                result?.getMessage()
            )
        } else {
            callback.onSuccess("")
        }
    }

    override fun getType(): Type {
        return StringResultTypeToken().type
    }

    override fun onError(result: ResponseResult<String>?) {
        callback.onError(
            result?.code ?: -1,
            result?.getMessage()
        )
    }

    class StringResultTypeToken : TypeToken<ResponseResult<String>>()

}
