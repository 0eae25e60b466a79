/*
 * Forwards each value from the WeChat follow-up source to the resource's output through
 * postSuccess.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.Observer
import common.extension.lifecycle.resource.ResourceHelper

class WeChatResultObserver(
    val parent: WeChatSourceObserver,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        ResourceHelper.postSuccess(t, parent.parent.output)
    }
}
