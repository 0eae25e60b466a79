/*
 * Bridges BaseResultCallback for video record lists to a ResultCallback<VideoRecordListResult>. It
 * delivers the data only when the response succeeded and actually carries a list, and otherwise
 * reports an error code with a message.
 */
package app.network.request2

import g.a.b.d.i.mine.api.callback.ResultCallback
import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordListResult
import java.lang.reflect.Type

class VideoRecordCallback(private val callback: ResultCallback<VideoRecordListResult>) :
    BaseResultCallback<VideoRecordListResult>() {
    override fun onError(result: ResponseResult<VideoRecordListResult>?) {
        // A null result is reported with code -1.
        callback.onError(result?.code ?: -1, result?.message)
    }

    override fun onResponse(result: ResponseResult<VideoRecordListResult>?) {
        // Success also needs non-null data; a successful response with data null goes to onError
        // with its resultCode.
        if (result?.isSuccess == true && result.data != null) {
            callback.onSuccess(result.data)
        } else {
            callback.onError(result?.resultCode ?: -1, result?.message)
        }
    }

    /**
     * Supplies ResponseResult<VideoRecordListResult> as the Type the parser reads the body into.
     */
    override fun getType(): Type {
        return VideoRecordTypeToken().type
    }

    private class VideoRecordTypeToken :
        TypeToken<ResponseResult<VideoRecordListResult>>()

}
