package app.core.network

import com.seldatra.android.network.ResponseResult

/**
 * Sees each parsed response before its request's callback does.
 */
interface ResponseCallback<T> {
    fun onResponse(result: ResponseResult<T>)
}
