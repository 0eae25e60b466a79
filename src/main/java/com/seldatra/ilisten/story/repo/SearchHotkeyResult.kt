/*
 * Reacts to the remote search-hotkey response. A successful response with a load.fetch runs fetch
 * in a liveData block, and SearchHotkeyAttach takes over when the block emits. A successful
 * response without a fetch is posted directly. A failed response is posted with its code, a
 * message and the best data on hand.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.liveData
import androidx.lifecycle.Observer
import common.bind.arch.value.DataMapper
import common.ext.arch.live.ResourceHelper
import com.seldatra.android.network.ResponseResult

class SearchHotkeyResult internal constructor(
    internal val outer: SearchHotkeyObserver,
    internal val localData: Any?
) : Observer<ResponseResult<Any>> {
    override fun onChanged(result: ResponseResult<Any>) {
        if (ResourceHelper.checkSuccess(outer.mediator, outer.remoteSource, result, "r")) {
            if (outer.load.fetch != null) {
                // Adding this block to the mediator starts it, and true arrives only after fetch
                // completes.
                val data = liveData {
                    outer.load.fetch!!.invoke(result.data())
                    emit(true)
                }
                outer.mediator.addSource(data, SearchHotkeyAttach(this, data, result))
            } else {
                ResourceHelper.postResult(outer.load, result, "Resource.success(\n      …                        )", outer.mediator)
            }
        } else {
            // If the message is null or empty, error().message is used. Data comes from
            // DataMapper.extractData only when the response has data, otherwise from the pre-fetch
            // local value.
            ResourceHelper.postFailed(
                result.code(),
                result.message().takeIf { !it.isNullOrEmpty() } ?: result.error().message,
                result.data()?.let { DataMapper.extractData(outer.load, result) } ?: localData,
                "Resource.failed(\n       …               } ?: data)",
                outer.mediator
            )
        }
    }
}
