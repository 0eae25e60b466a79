/*
 * Acts on the value source delivers, either waiting on trigger or serving source directly. If
 * source is an AbsentLiveData or cacheValid accepts the cache, a non-null cache is posted as
 * loading and CategoryListInnerObserver is attached to trigger. Otherwise every value from source
 * is posted as success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import core.app.arch.repo.resource.LoadAction
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class CategoryListObserver constructor(
    val mediator: MediatorLiveData<Any>,
    val source: LiveData<Any>,
    val load: LoadAction,
    val trigger: LiveData<ResponseResult>
) : Observer<Any> {

    override fun onChanged(cached: Any?) {
        mediator.removeSource(source)

        if (source is AbsentLiveData<*> || load.cacheValid(cached)) {
            if (cached != null) {
                mediator.value = Resource.loading(cached)
            }

            // Only one observer may be bound to trigger on this mediator, since adding it again
            // with a different observer throws.
            mediator.addSource(trigger, CategoryListInnerObserver(this, cached))
        } else {
            mediator.addSource(source, Observer {
                mediator.value = Resource.success(it)
            })
        }
    }
}
