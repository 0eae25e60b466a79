/*
 * Runs when saveResult's Boolean arrives, without reading its value, then serves the stored data.
 * It re-resolves the local source and either emits the transformed network result or forwards
 * every local value through ResultForwardObserver.
 */
package com.evmeria.android.ilisten.watch.danmaku.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import app.util.CommonUtils

class ResultSourceObserver<T>(
    val outerObserver: NetworkResourceObserver<T>,
    val newSource: LiveData<Boolean>,
    val result: ResponseResult
) :
    Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        outerObserver.mediator.removeSource(newSource)
        val src = CommonUtils.resolveLocalLiveSource(outerObserver.resourceSpec)
        // With no local source to read, the network result is emitted directly.
        if (src is AbsentLiveData) outerObserver.mediator.value =
            KwResource.success(
                CommonUtils.transformResult(
                    outerObserver.resourceSpec,
                    result
                )
            )
        else {
            outerObserver.mediator.addSource(src, ResultForwardObserver(this))
        }
    }
}
