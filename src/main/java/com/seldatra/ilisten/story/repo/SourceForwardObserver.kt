/*
 * Publishes each value from the database LiveData into the network resource's result as a success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

internal class SourceForwardObserver(
    val outer: SourceSwitchObserver
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        outer.parent.outer.resultData.value = Resource.success(value)
    }
}
