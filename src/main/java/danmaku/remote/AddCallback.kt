package danmaku.remote

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuAddResult

import app.danmaku.loader.ResultCallback
import app.network.request.BaseResultCallback

import java.lang.reflect.Type

class AddCallback(val callback: ResultCallback<DanmakuAddResult>) :
    BaseResultCallback<DanmakuAddResult>() {
    override fun getType(): Type {
        return AddResultType().type
    }

    override fun onFailure(result: ResponseResult<DanmakuAddResult>?) {
        if (result != null) {
            // A code inside data takes precedence over result.code when reporting the failure.
            if (result.data?.code != null) {
                callback.onError(
                    result.data.code,
                    result.message
                )
            } else {
                callback.onError(result.code, result.message)
            }
        }
    }

    override fun onResult(result: ResponseResult<DanmakuAddResult>?) {
        if (result != null) {
            if (result.isSuccess()) {
                // Success needs isSuccess() and a code below zero. A code of zero or above goes
                // to onError, as does a missing code.
                if (result.data?.code != null && result.data.code < 0) {
                    callback.onSuccess(result.data)
                } else {
                    callback.onError(
                        result.data?.code ?: result.code,
                        result.message
                    )
                }
            } else {
                // When isSuccess() is false, code and message are reported, as in other callbacks.
                callback.onError(result.code, result.message)
            }
        }
    }

    class AddResultType : TypeToken<ResponseResult<DanmakuAddResult>>()
}
