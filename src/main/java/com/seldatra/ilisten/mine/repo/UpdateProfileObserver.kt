/*
 * Reacts to a value from the local source and drives the mediator through loading, success or
 * failed states. If no fetch is needed, source is attached again and each value is relayed as
 * success. Otherwise it waits for one cachedData response. On success it either posts h0.t(config,
 * resource) directly, or first runs config.saveCallResult in a coroutine LiveData and then follows
 * h0.S(config). Each temporary source is removed in its own first callback, so it is handled once.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData

import com.seldatra.android.framework.repository.NetworkResource
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

import g.l.a.a.j2.h0

class UpdateProfileObserver<T>(
    val mediator: MediatorLiveData<Resource<T?>>,
    val source: LiveData<T?>,
    val config: NetworkResource<T, T>,
    val cachedData: LiveData<ResponseResult<T>>?,
) : Observer<T?> {
    override fun onChanged(data: T?) {
        mediator.removeSource(source)

        // An AbsentLiveData source always takes the fetch branch, whatever shouldFetch says.
        if ((source is AbsentLiveData || config.shouldFetch(data))) {
            // With no cachedData to wait on, the local data is published as success, even when it
            // is null.
            if (cachedData == null) {
                mediator.setValue(Resource.success(data))
            } else {
                // Loading is posted only when there is local data to carry with it.
                if (data != null) {
                    mediator.value = Resource.loading(data)
                }
                mediator.addSource(cachedData) { resource ->
                    mediator.removeSource(cachedData)
                    if (resource.isSuccess()) {
                        if (config.saveCallResult == null) {
                            // 没有二次请求
                            mediator.value = Resource.success(
                                h0.t(config, resource)
                            )
                        } else {
                            // 处理二次请求
                            val loadProfileUpdate: LiveData<Boolean> = liveData {
                                // The !! holds because this branch runs only when saveCallResult
                                // was non-null. The emitted Boolean is never read: its arrival
                                // alone triggers the next step.
                                emit(config.saveCallResult!!.invoke(resource))
                            }
                            mediator.addSource(loadProfileUpdate) {
                                mediator.removeSource(loadProfileUpdate)
                                val dbSource = h0.S(config)
                                // If h0.S gives an AbsentLiveData, the value comes from the
                                // response via h0.t. Otherwise dbSource stays attached, and every
                                // value it sends is relayed as success.
                                if (dbSource is AbsentLiveData) {
                                    mediator.setValue(Resource.success(h0.t(config, resource)))
                                } else {
                                    mediator.addSource(dbSource) { d -> mediator.value = Resource.success(d) }
                                }
                            }
                        }
                    } else {
                        val message = resource.getMessage()
                        // Example: code 500, an empty message and an error whose message is
                        // "timeout" give the message "timeout". With null response data, the local
                        // data becomes the failed payload.
                        mediator.setValue(Resource.failed(
                            resource.getCode(),
                            if (message.isNullOrEmpty()) resource.error?.message else message,
                            // 有响应数据时先解析，解析不到再沿用本地数据
                            (if (resource.getData() == null) null else h0.t(config, resource))
                                ?: data
                        ))
                    }
                }
            }
        } else {
            // Here source stays attached, so every later local value is relayed as success.
            mediator.addSource(source) { newData -> mediator.setValue(Resource.success(newData)) }
        }
    }
}
