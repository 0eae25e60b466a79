package converter

import app.repository.Resource
import com.seldatra.android.network.ResponseResult

/** Turns a server response into a [Resource]: success with its data, else failed with code and message. */
object ResourceConverter {

    fun <T> fromResponse(result: ResponseResult<T>): Resource<T> =
        if (result.isSuccess) {
            Resource.success(result.data, result.message)
        } else {
            Resource.failed(result.code, result.message, result.data)
        }
}
