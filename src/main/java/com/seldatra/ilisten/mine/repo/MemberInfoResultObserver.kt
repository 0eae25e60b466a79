/*
 * Final hop of the member-info chain: every value it observes goes to ResourceHelper.postSuccess
 * on the resource's mediator.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import common.extension.lifecycle.resource.ResourceHelper

class MemberInfoResultObserver(
    val parent: MemberInfoSourceObserver
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        ResourceHelper.postSuccess(t, parent.parent.mediator)
    }
}
