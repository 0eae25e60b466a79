/*
 * Turns the single network response of a course load into the mediator's next value. On success
 * with no onData callback, the response is mapped and published at once. On success with a
 * callback, the callback runs in a liveData coroutine first, and CourseSourceSwitcher then picks
 * the final source. On failure, Resource.failed is published with the code, an error text and the
 * best data available.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData

import app.arch.lifecycle.resource.DataMapper

import com.seldatra.android.network.ResponseResult

internal class CourseResultObserver(
    val networkObserver: CourseNetworkObserver,
    val cached: CourseResource?
) : Observer<ResponseResult> {
    override fun onChanged(result: ResponseResult) {
        // Detaching fetch first means any later emission from it is not handled a second time.
        networkObserver.mediator.removeSource(networkObserver.fetch)
        if (result.isSuccess) {
            if (networkObserver.action.onData == null) {
                networkObserver.mediator.value = Resource.success(DataMapper.mapData<CourseResource>(networkObserver.action, result))
            } else {
                // run the data callback first, then signal completion
                val data = liveData<Boolean> {
                    courseResultEmitBlock(networkObserver.action, result)
                    emit(true)
                }
                networkObserver.mediator.addSource(data, CourseSourceSwitcher(this, data, result))
            }
        } else {
            // The response message is used unless it is null or empty; in that case the error's
            // message is used. For example, message "" with error message "timeout" gives
            // "timeout".
            val err = if (result.message.isNullOrEmpty()) result.error.message
            else result.message
            // The data falls back in order: the mapped response data when result.data is present
            // and maps to a non-null value, otherwise the cached snapshot, which may itself be
            // null.
            networkObserver.mediator.value = Resource.failed(result.code, err,
                if (result.data == null) cached else (DataMapper.mapData<CourseResource>(networkObserver.action, result) ?: cached))
        }
    }
}
