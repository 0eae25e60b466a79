/*
 * Runs HttpClient2 requests as suspending calls that return a ResponseResult. Each method switches
 * to the IO dispatcher, marks the request sync and passes a SyncCallback holding the target type
 * and a one-slot array. After the client call returns, the result is read from that slot.
 */
package app.network.request

import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspending wrappers that run synchronous requests on the IO dispatcher. */
object SuspendRequester {

    suspend fun <T> get(request: HttpRequest, type: Type): ResponseResult<T> {
        return withContext(Dispatchers.IO) {
            // One-slot holder given to SyncCallback and read back once the client call returns.
            val out = arrayOfNulls<ResponseResult<T>>(1)
            // Set before dispatch, because the slot is read straight after the client call.
            request.sync = true
            HttpClient2.get(request, SyncCallback(type, out))
            // Throws NullPointerException if the slot is still empty.
            out[0]!!
        }
    }

    suspend fun <T> post(request: HttpRequest, type: Type): ResponseResult<T> {
        return withContext(Dispatchers.IO) {
            val out = arrayOfNulls<ResponseResult<T>>(1)
            request.sync = true
            HttpClient2.post(request, SyncCallback(type, out))
            out[0]!!
        }
    }

    suspend fun <T> put(request: HttpRequest, type: Type): ResponseResult<T> {
        return withContext(Dispatchers.IO) {
            val out = arrayOfNulls<ResponseResult<T>>(1)
            request.sync = true
            // Goes through the nullable client; if it is null, put is skipped and the read below
            // throws.
            HttpClient2.client?.put(request, SyncCallback(type, out))
            out[0]!!
        }
    }

    suspend fun <T> delete(request: HttpRequest, type: Type): ResponseResult<T> {
        return withContext(Dispatchers.IO) {
            val out = arrayOfNulls<ResponseResult<T>>(1)
            request.sync = true
            HttpClient2.delete(request, SyncCallback(type, out))
            out[0]!!
        }
    }

    suspend fun <T> head(request: HttpRequest, type: Type): ResponseResult<T> {
        return withContext(Dispatchers.IO) {
            val out = arrayOfNulls<ResponseResult<T>>(1)
            request.sync = true
            val t = SyncCallback<T>(type, out)
            // As with put, a null client skips the call and leaves the slot empty.
            HttpClient2.client?.head(request, t)
            out[0]!!
        }
    }
}
