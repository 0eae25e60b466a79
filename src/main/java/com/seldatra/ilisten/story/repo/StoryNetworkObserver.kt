/*
 * Decides whether the first value from the local StoryResource source is enough, or whether the
 * network fetch has to run. Every outcome is written to one shared MediatorLiveData. On the fetch
 * path, control passes to StoryResultObserver. That observer, StorySourceSwitcher and
 * StorySuccessObserver all reach the mediator, action and fetch through this object's fields.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import app.base.common.network.resource.LoadAction

import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

internal class StoryNetworkObserver(
    val mediator: MediatorLiveData<Resource<StoryResource?>?>,
    val source: LiveData<StoryResource?>,
    val action: LoadAction,
    val fetch: LiveData<ResponseResult>
) : Observer<StoryResource?> {
    override fun onChanged(data: StoryResource?) {
        // The source is removed first, so this observer handles only one emission. If the source
        // stays, it is re-added below with a plain success observer.
        mediator.removeSource(source)
        // local data is enough: keep serving it without a network request
        if (source !is AbsentLiveData<*> && !action.needsFetch(data)) {
            mediator.addSource(source) { newData: StoryResource? -> mediator.value = Resource.success(newData) }
        } else {
            // A null snapshot publishes no loading value, so nothing is emitted until the fetch
            // answers.
            if (data != null) {
                mediator.value = Resource.loading(data)
            }
            // The snapshot goes along as the fallback data for a failed fetch.
            mediator.addSource(fetch, StoryResultObserver(this, data))
        }
    }
}
