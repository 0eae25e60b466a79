/*
 * Publishes each value of the reread LiveData as a success on the mediator reached through the
 * attach source and the observers before it.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

class TopicListDispatchObserver<T>(
    val holder: TopicListAttachSource
) : Observer<T> {
    override fun onChanged(d: T) {
        val mediator = holder.fetchObserver.cacheObserver.mediator
        mediator.value = Resource.success(d)
    }
}
