/*
 * Third stage of the topic list load. Once the save LiveData emits, it detaches that source and
 * asks DataMapper for a LiveData built from the load action. An AbsentLiveData means there is
 * nothing to reread, so the converted network reply is published. Otherwise the mediator follows
 * that LiveData through TopicListDispatchObserver.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import core.base.data.mapper.DataMapper

class TopicListAttachSource(
    val fetchObserver: TopicListFetchObserver,
    val source: LiveData<Boolean>,
    val result: ResponseResult
) : Observer<Boolean> {

    fun dispatchResult() {
        val mediator = fetchObserver.cacheObserver.mediator
        mediator.removeSource(source)
        val msLive = DataMapper.toLiveData(fetchObserver.cacheObserver.load)
        when (msLive) {
            is AbsentLiveData<*> -> mediator.value = Resource.success(
                DataMapper.convert(fetchObserver.cacheObserver.load, result)
            )
            else -> {
                mediator.addSource(msLive, TopicListDispatchObserver(this))
            }
        }
    }

    /**
     * The Boolean value is ignored; any emission counts as a finished save.
     */
    override fun onChanged(r: Boolean) {
        dispatchResult()
    }
}
