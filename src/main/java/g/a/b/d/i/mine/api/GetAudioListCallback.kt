/*
 * Adapts the network layer's callback to ResultCallback for an audio list page. Through the in
 * projection, the wrapped callback may accept any supertype of the DataBean. Parsing uses getType,
 * and then onResult or onError passes either the data or a code and message to the wrapped
 * callback.
 */
package g.a.b.d.i.mine.api

import g.a.b.d.i.mine.api.callback.ResultCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.GetAudioListResult
import java.lang.reflect.Type

class GetAudioListCallback(
    private val callback: ResultCallback<in GetAudioListResult.DataBean>
) : app.network.request.BaseResultCallback<GetAudioListResult.DataBean>() {
    override fun onResult(result: ResponseResult<GetAudioListResult.DataBean>?) {
        // A null response, a failed status and missing data all report as errors, with code -1
        // when the response is null.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            callback.onError(
                result?.getCode() ?: -1,
                result?.getMessage()
            )
        } else {
            callback.onSuccess(result.getData()!!)
        }
    }

    class GetAudioListTypeToken : TypeToken<ResponseResult<GetAudioListResult.DataBean>>()

    override fun getType(): Type {
        return GetAudioListTypeToken().type
    }

    override fun onError(result: ResponseResult<GetAudioListResult.DataBean>?) {
        callback.onError(
            result?.code ?: -1,
            result?.getMessage()
        )
    }
}
