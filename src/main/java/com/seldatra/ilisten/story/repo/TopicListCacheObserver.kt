/*
 * First stage of the topic list load. On the first cache emission it detaches the cache. It then
 * either publishes the cached value as loading and starts the fetch under TopicListFetchObserver,
 * or re-attaches the cache so each later value is published as a success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import core.app.arch.network.resource.LoadAction

class TopicListCacheObserver(
    val mediator: MediatorLiveData<Resource<Any?>>,
    val cache: LiveData<Any?>,
    val load: LoadAction,
    val fetch: LiveData<ResponseResult>
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        mediator.removeSource(cache)
        // An AbsentLiveData cache means no stored data exists, so it always fetches, whatever
        // shouldFetch returns.
        if (cache is AbsentLiveData<*> || load.shouldFetch(value)) {
            value?.apply {
                mediator.value = Resource.loading(this)
            }
            mediator.addSource(fetch, TopicListFetchObserver(this, value))
        } else {
            mediator.addSource(cache) { newData ->
                mediator.value = Resource.success(newData)
            }
        }
    }
}
