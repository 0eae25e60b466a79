/*
 * Reacts to the QR-ticket database step. On its first emission it removes that step from the
 * output and asks ResourceUtils for a follow-up source. It then either posts the saved response
 * with the cache helper or pipes the follow-up through QrTicketResultObserver.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import common.extension.lifecycle.resource.ResourceHelper
import common.utility.core.resource.source.ResourceUtils

class QrTicketSourceObserver(
    val parent: QrTicketResource,
    val source: LiveData<Boolean>,
    val result: ResponseResult
) : Observer<Boolean> {
    override fun onChanged(o: Boolean) {
        parent.output.removeSource(source)
        val newSource = ResourceUtils.createSource(parent.config)
        if (newSource is AbsentLiveData<*>) {
            ResourceHelper.postSuccessWithCache(
                parent.config,
                result,
                parent.output
            )

        } else {
            parent.output.addSource(newSource, QrTicketResultObserver(this))
        }
    }
}
