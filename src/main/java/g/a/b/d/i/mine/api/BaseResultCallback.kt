/*
 * A result callback for BaseResult responses that parses with BaseResultTypeToken and leaves
 * onResult empty, so the parsed result goes nowhere.
 */
package g.a.b.d.i.mine.api

import base.BaseResult
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

class BaseResultCallback : app.network.request.BaseResultCallback<BaseResult>() {
    override fun onResult(result: ResponseResult<BaseResult>?) {
    }

    override fun getType(): Type {
        return BaseResultTypeToken().type
    }

    class BaseResultTypeToken : TypeToken<ResponseResult<BaseResult>>()
}
