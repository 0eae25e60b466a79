/*
 * Handles the network reply for the topic list load, using the mediator, load action and fetch
 * source from TopicListCacheObserver. Success is published directly, or after a saveResult step
 * through TopicListAttachSource. Failure is published with the best message available.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.seldatra.android.network.ResponseResult
import core.base.data.mapper.DataMapper

class TopicListFetchObserver(
    val cacheObserver: TopicListCacheObserver,
    val data: Any?
) : Observer<ResponseResult> {

    override fun onChanged(r: ResponseResult) {
        val mediator = cacheObserver.mediator
        mediator.removeSource(cacheObserver.fetch)
        when {
            (r.isSuccess) -> {
                val load = cacheObserver.load
                if (load.saveResult == null) {
                    mediator.value = Resource.success(DataMapper.convert(load, r))
                } else {
                    // The save runs in a coroutine only while this source is active, and
                    // TopicListAttachSource takes over once it emits.
                    val dbResource = liveData {
                        load.saveResult!!.invoke(r.data)
                        emit(true)
                    }
                    mediator.addSource(dbResource, TopicListAttachSource(this, dbResource, r))
                }
            }
            else -> {
                // For example, a failed reply with null data and cached list L publishes
                // failed(code, message, L).
                val load = cacheObserver.load
                // falls back to the cached value when the response carries no data
                mediator.value = Resource.failed(
                    r.code,
                    if (r.message.isNullOrEmpty()) r.error.message else r.message,
                    r.data?.let { DataMapper.convert(load, r) } ?: data
                )
            }
        }
    }
}
