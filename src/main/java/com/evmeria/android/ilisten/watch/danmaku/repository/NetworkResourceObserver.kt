/*
 * Chooses between serving a local LiveData and fetching over the network, posting KwResource
 * states into a shared MediatorLiveData. A local value triggers the choice. The network reply then
 * reports failure, emits the transformed result, or runs resourceSpec.saveResult and hands off to
 * ResultSourceObserver.
 */
package com.evmeria.android.ilisten.watch.danmaku.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import app.repository.ResourceRequest
import app.util.CommonUtils

class NetworkResourceObserver<T>(
    val mediator: MediatorLiveData<KwResource<T?>>,
    val source: LiveData<T>,
    val resourceSpec: ResourceRequest<T>,
    val networkSource: LiveData<ResponseResult>
) : Observer<T> {

    override fun onChanged(data: T?) {

        // Detaching the source first means this decision runs once, instead of again for every
        // later local value.
        mediator.removeSource(source)
        // Local data is used only when a real source exists and filter rejects the value.
        // Re-attaching then forwards each value as success.
        if (source !is AbsentLiveData && !resourceSpec.filter(data)) {
            mediator.addSource(source) { newData ->
                mediator.value = KwResource.success(newData)
            }
        } else {
            if (data != null) {
                mediator.value = KwResource.loading(data)
            }
            //如果认为有必要需要网络请求才处理这个网络请求，否则直接返回本地的数据
            mediator.addSource(networkSource)
            { r ->
                mediator.removeSource(networkSource)
                // On failure, the local data stays the payload whenever r.b() is null or
                // transformResult returns null.
                if (!r.d()) {
                    mediator.value = KwResource.failed(
                        r.a(),
                        if (r.c().isNullOrEmpty()) r.c.message else r.c(),
                        if (r.b() == null) data else CommonUtils.transformResult(resourceSpec, r)
                            ?: data
                    )
                } else {
                    //handle local data
                    if (resourceSpec.saveResult == null) mediator.value = KwResource.success(
                        CommonUtils.transformResult(resourceSpec, r)
                    )
                    else {
                        // saveResult runs inside a liveData coroutine, and its Boolean reply
                        // drives ResultSourceObserver.
                        val newSource = liveData { emit(resourceSpec.saveResult!!.invoke(r)) }
                        mediator.addSource(
                            newSource,
                            ResultSourceObserver(this, newSource, r)
                        )
                    }
                }
            }
        }
    }
}
