package mapper

import app.repository.Resource
import com.seldatra.android.network.ResponseResult

/**
 * Turns a server response into a [Resource] of the same data type: success with its data, or
 * failed with the response's code, message and data.
 */
object ResponseResultMapper {

    @JvmStatic
    fun <T> map(response: ResponseResult<T>): Resource<T> =
        if (response.isSuccess) {
            Resource.success(response.data)
        } else {
            Resource.failed(response.code, response.message, response.data)
        }
}
