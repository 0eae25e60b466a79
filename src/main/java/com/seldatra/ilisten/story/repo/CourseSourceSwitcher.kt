/*
 * Runs once the onData callback has completed and chooses what the mediator shows next. If
 * DataMapper gives real LiveData for the action, the mediator follows it through
 * CourseSuccessObserver. If it gives AbsentLiveData, the mapped network result is published once
 * as success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.arch.lifecycle.resource.DataMapper

import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

internal class CourseSourceSwitcher(
    val resultObserver: CourseResultObserver,
    val source: LiveData<Boolean>,
    val result: ResponseResult
) : Observer<Boolean> {
    fun switchSource() {
        // Removing the completion source stops any further emission from it from triggering
        // another switch.
        resultObserver.networkObserver.mediator.removeSource(source)
        val data = DataMapper.toLiveData<CourseResource>(resultObserver.networkObserver.action)
        if (data is AbsentLiveData<*>) {
            resultObserver.networkObserver.mediator.value =
                Resource.success(DataMapper.mapData<CourseResource>(resultObserver.networkObserver.action, result))
        } else {
            resultObserver.networkObserver.mediator.addSource(data, CourseSuccessObserver(this))
        }
    }

    /**
     * The Boolean value is ignored; any emission only means the callback has finished.
     */
    override fun onChanged(value: Boolean) {
        switchSource()
    }
}
