package response

import app.repository.Resource
import com.seldatra.android.network.ResponseResult

/**
 * The server's answer as a Resource: a success carries [transform] of its code and data, a
 * failure its code and message.
 */
fun <T, R> ResponseResult<T>.map(transform: (Int, T?) -> R): Resource<R?> =
    if (isSuccess) Resource.success(transform(code, data)) else Resource.failed(code, message, null)
