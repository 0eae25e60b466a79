/*
 * Resolves one verification-code request into output. The first value of source chooses between
 * reusing it and fetching, and a fetch waits on cachedSource. A good response is posted as is or
 * passed through a database step observed by VerifyCodeSourceObserver. A bad response is posted as
 * failed with its code, a message and whatever value can still be shown.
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

class VerifyCodeResource(
    val output: MediatorLiveData<Any?>,
    val source: LiveData<Any?>,
    val config: ResourceConfig,
    val cachedSource: LiveData<ResponseResult>?
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        output.removeSource(source)
        // Fetching happens when there is no real source or the config asks for it given the
        // current value; otherwise the source simply keeps feeding output.
        if (source is AbsentLiveData<*> || config.shouldFetch(value)) {
            // Without a network source, the current value is treated as the final result and no
            // loading state is posted.
            if (cachedSource == null) {
                ResourceHelper.postSuccess(value, output)
                return
            }

            value?.let {
                ResourceHelper.postLoading(it, output)
            }
            output.addSource(cachedSource) { response ->
                if (ResourceHelper.shouldPostResult(output, cachedSource, response, "r")) {
                    if (config.loadFromDb == null) {
                        ResourceHelper.postSuccessResult(config, response, output)
                    } else {
                        val dbSource = liveData { verifyCodeBlock(config, response) }
                        output.addSource(dbSource,
                            VerifyCodeSourceObserver(
                                this,
                                dbSource,
                                response
                            )
                        )
                    }
                } else {
                    val code = response.code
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
        // E.g. data present but conversion returning null still keeps old, the same as data being
        // null.
        return if (response.data != null) {
            ResourceUtils.convertResult(config, response) ?: old
        } else {
            old
        }
    }
}
