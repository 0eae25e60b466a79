/*
 * Runs after the fetched result has been saved: it drops the save signal, then reports the result
 * through postLoadSuccess, or, when DataMapper.obtain returns a real source for the load action,
 * moves the mediator onto that source.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.base.arch.viewmodel.DataMapper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class LotteryTimesBindObserver(
    val resultObserver: LotteryTimesResultObserver,
    val oldSource: LiveData<Boolean>,
    val result: ResponseResult,
) : Observer<Boolean> {

    fun bindResult() {
        // Detaching first stops a repeated save signal from binding a second time.
        resultObserver.source.mediator.removeSource(oldSource)

        val dataSource = DataMapper.obtain(resultObserver.source.loadAction)
        if (dataSource is AbsentLiveData<*>) {
            resultObserver.source.mediator.postLoadSuccess<Any>(resultObserver.source.loadAction, result)
        } else {
            resultObserver.source.mediator.addSource(dataSource, LotteryTimesValueObserver(this))
        }
    }

    override fun onChanged(value: Boolean?) {
        bindResult()
    }
}
