/*
 * Copies each value from the verification-code follow-up source into the resource's output as a
 * success.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import common.extension.lifecycle.resource.ResourceHelper

class VerifyCodeResultObserver(val parent: VerifyCodeSourceObserver) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        ResourceHelper.postSuccess(t, parent.parent.output)
    }
}
