/*
 * Handles the WeChat database step's first emission by detaching it and building the next source
 * from the shared config. AbsentLiveData from ResourceUtils ends the load with the saved response.
 * Any other source has its values posted through WeChatResultObserver.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import common.extension.lifecycle.resource.ResourceHelper
import common.utility.core.resource.source.ResourceUtils

class WeChatSourceObserver(
    val parent: WeChatResource,
    val source: LiveData<Boolean>,
    val result: ResponseResult,
) : Observer<Boolean> {

    override fun onChanged(b: Boolean) {
        parent.output.removeSource(source)
        val newSource = ResourceUtils.createSource(parent.config)
        if (newSource is AbsentLiveData<*>) {
            ResourceHelper.postSuccessWithCache(parent.config, result, parent.output)
        } else {
            parent.output.addSource(newSource, WeChatResultObserver(this))
        }
    }
}
