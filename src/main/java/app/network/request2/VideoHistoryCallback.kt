/*
 * Bridges BaseResultCallback for video history lists to a ResultCallback. It forwards the parsed
 * data on success, and an error code with a message otherwise. Because the callback is declared
 * with in, it may accept any supertype of VideoHistoryListResult.
 */
package app.network.request2

import g.a.b.d.i.mine.api.callback.ResultCallback
import app.network.request.BaseResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.VideoHistoryListResult
import java.lang.reflect.Type

class VideoHistoryCallback(private val callback: ResultCallback<in VideoHistoryListResult>) :
    BaseResultCallback<VideoHistoryListResult>() {
    override fun onError(result: ResponseResult<VideoHistoryListResult>?) {
        // A null result is reported with code -1.
        callback.onError(result?.code ?: -1, result?.message)
    }

    override fun onResponse(result: ResponseResult<VideoHistoryListResult>?) {
        if (result?.isSuccess == true) {
            // Only isSuccess is checked here, so result.data is forwarded without a null check.
            callback.onSuccess(result.data)
        } else {
            // A failed response reports resultCode rather than code, or -1 when the result is
            // null.
            callback.onError(result?.resultCode ?: -1, result?.message)
        }
    }

    override fun getType(): Type {
        return VideoHistoryTypeToken().type
    }

    private class VideoHistoryTypeToken :
        TypeToken<ResponseResult<VideoHistoryListResult>>()

}
