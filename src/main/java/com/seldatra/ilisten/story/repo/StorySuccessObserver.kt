/*
 * Republishes each value of the story source that follows the callback as a success on the shared
 * mediator.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

internal class StorySuccessObserver(private val parent: StorySourceSwitcher): Observer<StoryResource?> {
    override fun onChanged(d: StoryResource?) {
        parent.resultObserver.networkObserver.mediator.value = Resource.success(d)
    }
}
