/*
 * Handles the conversion-finished signal by detaching the conversion LiveData from the result
 * mediator. It then publishes data, taken either from the database source or resolved directly
 * from the response.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import core.common.data.mapper.DataMapper

internal class SourceSwitchObserver(
    val parent: NetworkResultObserver,
    private val source: LiveData<*>,
    private val result: ResponseResult
) : Observer<Boolean> {

    /**
     * The source is removed first so later signals do not re-run this. When loadFromDb gives an
     * AbsentLiveData, the response is resolved instead.
     */
    fun removeSourceAndEmit() {
        parent.outer.resultData.removeSource(source)
        val data = DataMapper.loadFromDb(parent.outer.action)
        if (data is AbsentLiveData<*>) {
            val r = Resource.success(
                DataMapper.resolveData(parent.outer.action, result)
            )
            parent.outer.resultData.value = r
        } else {
            parent.outer.resultData.addSource(data, SourceForwardObserver(this))
        }
    }

    override fun onChanged(value: Boolean?) {
        removeSourceAndEmit()
    }
}
