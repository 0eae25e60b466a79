/*
 * Drives one WeChat load into states on output. The first value of source picks fetch or
 * pass-through, and a fetch posts loading and waits on cachedSource. A passing response is posted
 * directly or after a database step tracked by WeChatSourceObserver, and any other response is
 * posted as failed.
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

class WeChatResource(
    val output: MediatorLiveData<Any?>,
    val source: LiveData<Any?>,
    val config: ResourceConfig,
    val cachedSource: LiveData<ResponseResult>?
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        output.removeSource(source)
        if (source is AbsentLiveData<*> || config.shouldFetch(value)) {
            if (cachedSource == null) {
                ResourceHelper.postSuccess(value, output)
                return
            }

            value?.let {
                ResourceHelper.postLoading(it, output)
            }

            output.addSource(cachedSource) { response ->
                if (ResourceHelper.shouldPostResult(output, cachedSource, response, "r")) {
                    // With no loadFromDb step the response is posted straight away; otherwise
                    // success waits for the database block to emit.
                    if (config.loadFromDb == null) {
                        ResourceHelper.postSuccessResult(config, response, output)
                    } else {
                        val dbSource = liveData { weChatBlock(config, response) }
                        output.addSource(dbSource, WeChatSourceObserver(this, dbSource, response))
                    }
                } else {
                    // The response code is passed through unchanged alongside the chosen message.
                    val code = response.code
                    val msg = if (response.message.isNullOrEmpty()) response.error?.message else response.message
                    ResourceHelper.postFailed(code, msg, getFailedValue(response, value), output)
                }
            }
        } else {
            // Re-adding source is allowed only because it was removed above; its values now pass
            // through unchanged as success.
            output.addSource(source) { o ->
                ResourceHelper.postSuccess(o, output)
            }
        }
    }

    // Falls back to the current value when the response carries no usable data
    private fun getFailedValue(response: ResponseResult, old: Any?): Any? {
        // A converted value wins over old only when it is non-null.
        return if (response.data != null) {
            ResourceUtils.convertResult(config, response) ?: old
        } else {
            old
        }
    }
}
