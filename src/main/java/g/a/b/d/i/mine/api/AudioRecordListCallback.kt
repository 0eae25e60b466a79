/*
 * Adapts the network layer's callback to ResultCallback for the play-record list. The base class
 * uses getType to parse the body, then calls onResult or onError, and both paths hand the wrapped
 * callback either the DataBean or a code and message.
 */
package g.a.b.d.i.mine.api

import g.a.b.d.i.mine.api.callback.ResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordListResult
import java.lang.reflect.Type

class AudioRecordListCallback(
    private val callback: ResultCallback<AudioRecordListResult.DataBean>
) : app.network.request.BaseResultCallback<AudioRecordListResult.DataBean>() {
    override fun onResult(result: ResponseResult<AudioRecordListResult.DataBean>?) {
        // A null response, a failed status and a success without data all count as errors; the
        // code falls back to -1 only when the response itself is null.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            callback.onError(
                result?.getCode() ?: -1,
                result?.getMessage()
            )
        } else {
            // The null check above makes this non-null assertion hold.
            callback.onSuccess(result.getData()!!)
        }
    }

    class AudioRecordListTypeToken : TypeToken<ResponseResult<AudioRecordListResult.DataBean>>()

    override fun getType(): Type {
        return AudioRecordListTypeToken().type
    }

    override fun onError(result: ResponseResult<AudioRecordListResult.DataBean>?) {
        callback.onError(
            result?.code ?: -1,
            result?.getMessage()
        )
    }
}
