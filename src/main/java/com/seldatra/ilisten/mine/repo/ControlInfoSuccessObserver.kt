/*
 * Forwards every value of the reloaded source to the merger's target as success, reaching target
 * through the result observer's outer merger.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import app.support.helper.resource.ResourceHelper

class ControlInfoSuccessObserver<T : Any?>(
    val parent: ControlInfoResultObserver,
) : Observer<T> {

    override fun onChanged(d : T) {
        ResourceHelper.setSuccess(d, "Resource.success(d)", parent.outer.target)
    }
}
