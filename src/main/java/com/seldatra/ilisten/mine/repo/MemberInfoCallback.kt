/*
 * Adapts a network ResponseCallback to an ApiCallback. A good response is unwrapped to its
 * MemberInfoResult; anything else is reduced to a code and a message.
 */
package com.seldatra.ilisten.mine.repo

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseCallback
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.callback.ApiCallback
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

import java.lang.reflect.Type

class MemberInfoCallback(val callback: ApiCallback<MemberInfoResult>) :
    ResponseCallback<MemberInfoResult>() {

    /**
     * A null result is reported with code -1 and a null message.
     */
    override fun onFailure(result: ResponseResult<MemberInfoResult>?) {
        callback.onFailure(
            result?.code ?: -1,
            result?.getMessage()
        )
    }

    override fun onSuccess(result: ResponseResult<MemberInfoResult>?) {
        // A delivered response still counts as a failure when it is null or isSuccess() is false.
        // Callers therefore see one failure path, with -1 when there is no code.
        if (result == null || !result.isSuccess()) {
            callback.onFailure(
                result?.getCode() ?: -1,
                result?.getMessage()
            )
        } else {
            val data: MemberInfoResult = result.getData()
            callback.onSuccess(data)
        }
    }

    override fun getType(): Type {
        // The TypeToken subclass keeps the full ResponseResult<MemberInfoResult> generic type,
        // which erasure would remove.
        return MemberInfoCallbackType().type
    }

    class MemberInfoCallbackType : TypeToken<ResponseResult<MemberInfoResult>>()
}
