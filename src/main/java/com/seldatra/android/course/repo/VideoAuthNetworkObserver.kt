/*
 * Watches an old source that feeds a MediatorLiveData target and decides whether a network fetch
 * is needed. If no fetch is needed, the old source keeps feeding the target as success. Otherwise
 * the value is republished as loading and the target switches to newSource. A network result
 * becomes success, either directly or after a liveData block that hands over to
 * VideoAuthSourceObserver. A failed result becomes a failure that carries the code, the message
 * and fallback data. VideoAuthSourceObserver reaches the four constructor fields through its
 * owner.
 */
package com.seldatra.android.course.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.course.flow.VideoAuthEmitter
import app.repository.ResourceRequest
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import app.support.ExtraFieldSetter
import app.util.CommonUtils

class VideoAuthNetworkObserver(
    val target: MediatorLiveData<Any?>,
    val oldSource: LiveData<Any?>,
    val mapper: ResourceRequest<Any?>,
    val newSource: LiveData<ResponseResult<Any?>>
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Detaching first stops further calls from the old source; it is re-added below only when
        // the fetch is skipped.
        target.removeSource(oldSource)

        // The fetch goes ahead when the old source is an AbsentLiveData or when mapper.filter
        // accepts the value.
        if (oldSource !is AbsentLiveData<*> && !mapper.filter(value)) {
            target.addSource(oldSource) { newData ->
                ExtraFieldSetter.setSuccess(newData, "Resource.success(newData)", target)
            }
            return
        }

        // A null value publishes no loading state.
        value?.also { ExtraFieldSetter.setLoading(it, "Resource.loading(data)", target) }

        target.addSource(newSource) { r ->
            if (ExtraFieldSetter.setValidResult(target, newSource, r, "r")) {
                // With no saveResult step, the response goes straight to success.
                if (mapper.saveResult == null) {
                    ExtraFieldSetter.setSuccessOf(mapper, r, "Resource.success(\n      \u2026                        )", target)
                } else {
                    // The block's emission triggers VideoAuthSourceObserver, which carries this
                    // response.
                    val data = liveData(block = VideoAuthEmitter(this, r))
                    target.addSource(data, VideoAuthSourceObserver(this, data, r))
                }
            } else {
                val code = r.code
                val message = r.message
                // A null or empty server message falls back to the error's message.
                val failedMessage = if (message.isNullOrEmpty()) r.error.message else r.message
                // Converted response data is used when present; otherwise the value that started
                // the fetch is kept.
                val data = (if (r.data == null) null else CommonUtils.convertResult(mapper, r)) ?: value
                ExtraFieldSetter.setFailed(code, failedMessage, data, "Resource.failed(\n       \u2026               } ?: data)", target)
            }
        }
    }
}
