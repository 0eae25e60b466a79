/*
 * Drives one QR-ticket load through a MediatorLiveData. The first value from source decides
 * whether to fetch. A fetch reports progress and then waits on cachedSource for the network
 * response. A successful response is posted directly or handed to a database step watched by
 * QrTicketSourceObserver. Failures post a code, a message and a best-effort value.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import common.framework.core.repository.resource.ResourceConfig
import common.extension.lifecycle.resource.ResourceHelper
import common.utility.core.resource.source.ResourceUtils

class QrTicketResource(
    val output: MediatorLiveData<Any?>,
    val source: LiveData<Any?>,
    val config: ResourceConfig,
    val cachedSource: LiveData<ResponseResult>?
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Detaching first makes this a one-shot decision. It also lets the else branch re-add
        // source with a new observer, which MediatorLiveData would otherwise reject.
        output.removeSource(source)
        if (source is AbsentLiveData<*> || config.shouldFetch(value)) {
            if (cachedSource == null) {
                ResourceHelper.postSuccess(value, output)
                return
            }

            // Loading is posted only when a current value exists; a null first value skips
            // straight to waiting.
            value?.let {
                ResourceHelper.postLoading(it, output)
            }
            output.addSource(cachedSource) { response ->
                if (ResourceHelper.shouldPostResult(output, cachedSource, response, "r")) {
                    if (config.loadFromDb == null) {
                        ResourceHelper.postSuccessResult(config, response, output)
                    } else {
                        val dbSource = liveData { qrTicketBlock(config, response) }
                        output.addSource(dbSource, QrTicketSourceObserver(this, dbSource, response))
                    }
                } else {
                    val code = response.code
                    // An empty or null message falls back to the error's message, e.g. message ""
                    // with an error saying timeout gives timeout.
                    val msg = if (response.message.isNullOrEmpty()) response.error?.message else response.message
                    ResourceHelper.postFailed(code, msg, getFailedValue(response, value), output)
                }
            }
        } else {
            output.addSource(source) { o ->
                ResourceHelper.postSuccess(o, output)
            }
        }
    }

    // Falls back to the current value when the response carries no usable data
    private fun getFailedValue(response: ResponseResult, old: Any?): Any? {
        return if (response.data != null) {
            val new = ResourceUtils.convertResult(config, response)
            new ?: old
        } else {
            old
        }
    }
}
