/*
 * Second stage for a successful topic-info response: it waits for the post-fetch signal and then
 * replaces it with a source from DataMapper.createSource on the load action. The values of that
 * source are forwarded to the mediator. When createSource gives an AbsentLiveData, the stored
 * response is posted through ResourceHelper.postFetchResult instead.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.bind.arch.value.DataMapper
import common.ext.arch.live.ResourceHelper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class TopicInfoAttach internal constructor(
    internal val parent: TopicInfoResult,
    internal val source: LiveData<Boolean>,
    internal val result: ResponseResult<Any>
) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        attachSource()
    }

    fun attachSource() {
        // Detached first so this reload is triggered by one signal emission only.
        parent.outer.mediator.removeSource(source)
        val data = DataMapper.createSource(parent.outer.load)
        if (data is AbsentLiveData<*>) {
            ResourceHelper.postFetchResult(result, "r", parent.outer.load, result, "Resource.success(\n      …                        )", parent.outer.mediator)
        } else {
            parent.outer.mediator.addSource(data, TopicInfoAttachObserver(this))
        }
    }
}
