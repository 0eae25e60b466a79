package app.network.request

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Receives the result of one request. A parsed response goes to onResponse, then onResult, then
 * onSuccess or (for an error code) onFailure; a request that fails without a response goes to
 * onFailure. onFailure passes on to onFailed and that to onError.
 */
abstract class BaseResultCallback<T> {
    open fun onStart() {}

    open fun onResponse(result: ResponseResult<T>?) {
        onResult(result)
    }

    open fun onResult(result: ResponseResult<T>?) {
        if (result?.isSuccess == true) {
            onSuccess(result)
        } else {
            onFailure(result)
        }
    }

    open fun onSuccess(result: ResponseResult<T>?) {}

    open fun onFailure(result: ResponseResult<T>?) {
        onFailed(result)
    }

    open fun onFailed(result: ResponseResult<T>?) {
        onError(result)
    }

    open fun onError(result: ResponseResult<T>?) {}

    /**
     * The type the response body is parsed into: ResponseResult of this callback's type argument
     * unless a subclass says otherwise.
     */
    open fun getType(): Type = type()

    open fun type(): Type = resultType()

    open fun resultType(): Type = getResultType()

    open fun getResultType(): Type {
        var cls: Class<*> = javaClass
        while (cls.superclass != BaseResultCallback::class.java) {
            cls = cls.superclass
        }
        val arg = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return TypeToken.getParameterized(ResponseResult::class.java, arg).type
    }
}
