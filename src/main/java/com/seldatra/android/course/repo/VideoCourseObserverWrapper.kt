/*
 * Forwards every value of the source it observes into the owner's target as success.
 */
package com.seldatra.android.course.repo

import androidx.lifecycle.Observer
import app.support.ExtraFieldSetter

class VideoCourseObserverWrapper(
    val outer: VideoCourseSourceObserver
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        ExtraFieldSetter.setSuccess(value, "Resource.success(d)", outer.owner.target)
    }
}
