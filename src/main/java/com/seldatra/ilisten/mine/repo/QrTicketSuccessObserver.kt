package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import app.support.helper.resource.ResourceHelper

class QrTicketSuccessObserver<T : Any?>(
    val parent: QrTicketResultObserver,
) : Observer<T> {

    override fun onChanged(d : T) {
        // Each value from the reloaded source becomes a success on the resource's output.
        ResourceHelper.setSuccess(d, "Resource.success(d)", parent.parent.parent.output)
    }
}
