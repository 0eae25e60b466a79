package com.seldatra.android.course.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import app.support.ExtraFieldSetter
import app.util.CommonUtils

class VideoCourseSourceObserver(
    val owner: VideoCourseNetworkObserver,
    val source: LiveData<*>,
    val result: ResponseResult<Any?>
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Removing the block first keeps a later emission from repeating this step.
        owner.target.removeSource(source)
        val data = CommonUtils.getSource(owner.mapper)
        // An AbsentLiveData means success is built from the stored network result.
        if (data is AbsentLiveData<*>) {
            ExtraFieldSetter.setSuccessOfPair(result, "r", owner.mapper, result, "Resource.success(\n      \u2026                        )", owner.target)
        } else {
            // Otherwise the wrapper forwards the follow-up source's values.
            owner.target.addSource(data, VideoCourseObserverWrapper(this))
        }
    }
}
