/*
 * Relays every value of the reloaded topic-info source to the shared mediator as a success through
 * ResourceHelper.postSuccess.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer
import common.ext.arch.live.ResourceHelper

class TopicInfoAttachObserver<T> internal constructor(
    internal val parent: TopicInfoAttach
) : Observer<T> {
    override fun onChanged(d: T) {
        ResourceHelper.postSuccess(d, "Resource.success(d)", parent.parent.outer.mediator)
    }
}
