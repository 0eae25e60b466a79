/*
 * Routes the API response into the resource's result mediator. On success with a converter, the
 * data passes through a liveData builder whose completion signal SourceSwitchObserver handles. On
 * success without a converter, the response is resolved at once. On failure, a failed resource is
 * published.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.seldatra.android.network.ResponseResult
import core.common.data.mapper.DataMapper

/**
 * Handles the network response: on success the data is converted (if a converter is set)
 * before emitting, on failure the pending data is emitted alongside the error.
 */
internal class NetworkResultObserver(
    val outer: NetworkResource2,
    private val pending: Any?
) : Observer<ResponseResult> {
    fun onChangedResult(result: ResponseResult) {
        // Detaching the API source first means the mediator stops listening once a response has
        // arrived.
        outer.resultData.removeSource(outer.apiResponse)
        if (result.isSuccess()) {
            if (outer.action.convert != null) {
                val dbSource = liveData { emitSuccess(this@NetworkResultObserver, result) }
                outer.resultData.addSource(dbSource, SourceSwitchObserver(this@NetworkResultObserver, dbSource, result))
            } else {
                outer.resultData.value = Resource.success(DataMapper.resolveData(outer.action, result))
            }
        } else {
            outer.resultData.value = Resource.failed(
                result.getCode(), if (result.getMessage().isNullOrEmpty()) result.getError().message else result.getMessage(), if (result.getData() != null) {
                    DataMapper.resolveData(outer.action, result)
                } else {
                    null
                } ?: pending
            )
        }
    }

    override fun onChanged(value: ResponseResult) {
        onChangedResult(value)
    }
}
