/*
 * Reacts to the local source's first value by detaching it. It then either fetches from the
 * network, posting any non-null local value as loading, or keeps the local source and posts its
 * values as success. Responses go to LotteryTimesResultObserver, which reads this object's fields.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.app.arch.mvvm.resource.LoadAction
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class LotteryTimesSourceObserver(
    val mediator: MediatorLiveData<Any>,
    val oldSource: LiveData<Any?>,
    val loadAction: LoadAction,
    val newSource: LiveData<ResponseResult>,
) : Observer<Any> {

    override fun onChanged(data: Any?) {
        // The mediator rejects a source that is added again with a different observer, so the else
        // branch needs this removal.
        mediator.removeSource(oldSource)

        // Go to the network when there is no local source or the local data needs refreshing.
        if (oldSource is AbsentLiveData<*> || (loadAction.shouldFetch(data))) {
            if (data != null) {
                mediator.postLoading(data)
            }
            mediator.addSource(newSource, LotteryTimesResultObserver(this, data))
        } else {
            mediator.addSource(
                oldSource
            ) { newData -> mediator.postSuccess(newData) }
        }
    }
}
