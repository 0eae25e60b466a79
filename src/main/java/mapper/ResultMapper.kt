package mapper

import app.repository.Resource
import com.seldatra.android.network.ResponseResult

/**
 * Turns a server response into a [Resource]: success with the (mapped) data, or failed with the
 * response's code and message.
 */
object ResultMapper {

    @JvmStatic
    fun <T> map(response: ResponseResult<T>): Resource<T?> = map(response) { _, data -> data }

    /** [mapData] gets whether the response succeeded and its data. */
    @JvmStatic
    fun <T, R> map(response: ResponseResult<T>, mapData: (Boolean, T?) -> R): Resource<R> {
        val success = response.isSuccess
        val data = mapData(success, response.data)
        return if (success) {
            Resource.success(data)
        } else {
            Resource.failed(response.code, response.message, data)
        }
    }

    @JvmStatic
    fun <T> toResource(response: ResponseResult<T>): Resource<T?> = map(response)
}
