/*
 * Republishes each value of the course source that follows the callback as a success on the shared
 * mediator.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

internal class CourseSuccessObserver(private val parent: CourseSourceSwitcher): Observer<CourseResource?> {
    override fun onChanged(d: CourseResource?) {
        parent.resultObserver.networkObserver.mediator.value = Resource.success(d)
    }
}
