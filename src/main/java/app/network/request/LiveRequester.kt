/*
 * Wraps HttpClient2.get in a LiveData that receives the single ResponseResult, whether the request
 * succeeds or fails.
 */
package app.network.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type

/**
 * Sends a GET request and gives its one result as LiveData.
 */
object LiveRequester {
    @JvmStatic
    fun <T> get(request: HttpRequest, clazz: Class<T>): LiveData<ResponseResult<T>> {
        val live = MutableLiveData<ResponseResult<T>>()
        // Builds the full generic type the response is parsed into; for example, a clazz of String
        // gives ResponseResult<String>.
        val type = TypeToken.getParameterized(ResponseResult::class.java, clazz).type
        HttpClient2.get(request, object : BaseResultCallback<T>() {
            override fun onResponse(result: ResponseResult<T>?) {
                // postValue accepts calls from any thread and delivers the value to observers on
                // the main thread.
                live.postValue(result)
            }

            override fun onFailure(result: ResponseResult<T>?) {
                live.postValue(result)
            }

            override fun getType(): Type = type
        })
        return live
    }
}
