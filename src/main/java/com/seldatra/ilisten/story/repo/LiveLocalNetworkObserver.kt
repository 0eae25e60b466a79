/*
 * Observes the local source for its first value, then either attaches dbSource with a
 * LiveLocalResultObserver or keeps emitting local data as success. dbSource is taken when the
 * source is absent or action.shouldFetch accepts the value, and that value becomes the failure
 * fallback.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import base.common.framework.repository.action.LoadAction
import base.extension.live.resource.emitLoading
import base.extension.live.resource.emitSuccess
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class LiveLocalNetworkObserver(
    val mediator: MediatorLiveData<Any?>,
    val source: LiveData<Any?>,
    val action: LoadAction,
    val dbSource: LiveData<ResponseResult>
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        // Detached first so that this decision runs only for the first local value.
        mediator.removeSource(source)
        if (source is AbsentLiveData<*> || action.shouldFetch(data)) {
            // Loading is emitted only with a non-null local value.
            if (data != null) {
                mediator.emitLoading(data, "Resource.loading(data)")
            }
            mediator.addSource(dbSource, LiveLocalResultObserver(this, data))
        } else {
            // Re-adding the source makes every later local change arrive as success, without
            // another fetch.
            mediator.addSource(source) { newData ->
                mediator.emitSuccess(newData, "Resource.success(newData)")
            }
        }
    }
}
