package app.network.request

import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

/**
 * Stores the one result of a synchronous request into out[0].
 */
class SyncCallback<T>(private val resultType: Type, private val out: Array<ResponseResult<T>?>) :
    BaseResultCallback<T>() {
    override fun onResponse(result: ResponseResult<T>?) {
        out[0] = result
    }

    override fun onFailure(result: ResponseResult<T>?) {
        out[0] = result
    }

    override fun getType(): Type = resultType
}
