/*
 * A result callback that parses a ResponseResult<Void> and then does nothing on success or on
 * error. It suits requests whose outcome the caller ignores.
 */
package g.a.b.d.i.mine.api

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class VoidCallback : app.network.request.BaseResultCallback<Void>() {
    override fun onResult(result: ResponseResult<Void>?) {
    }

    override fun getType(): Type {
        return VoidResultTypeToken().type
    }

    override fun onError(result: ResponseResult<Void>?) {
    }

    class VoidResultTypeToken : TypeToken<ResponseResult<Void>>()
}
