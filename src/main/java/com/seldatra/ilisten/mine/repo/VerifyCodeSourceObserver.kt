/*
 * Continues a verification-code load after its database step emits once. The step is removed and
 * ResourceUtils.createSource builds the next source from the shared config. An AbsentLiveData
 * result ends the load with the saved response, while any other source is forwarded through
 * VerifyCodeResultObserver.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import common.extension.lifecycle.resource.ResourceHelper
import common.utility.core.resource.source.ResourceUtils

class VerifyCodeSourceObserver(
        val parent: VerifyCodeResource,
        val source: LiveData<Boolean>,
        val result: ResponseResult) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        parent.output.removeSource(source)
        val newSource = ResourceUtils.createSource(parent.config)
        if (newSource is AbsentLiveData<*>) {
            ResourceHelper.postSuccessWithCache(parent.config, result, parent.output)
        } else {
            parent.output.addSource(newSource, VerifyCodeResultObserver(this))
        }
    }
}
