/*
 * Posts every value of the QR-ticket follow-up source as success on the owning resource's output.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import common.extension.lifecycle.resource.ResourceHelper

class QrTicketResultObserver(
    val parent: QrTicketSourceObserver
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        ResourceHelper.postSuccess(o, parent.parent.output)
    }
}
