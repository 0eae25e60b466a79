package com.seldatra.ilisten.story.repo

import androidx.lifecycle.Observer

/**
 * Posts each value of the LiveData bound from load to the mediator as success, reaching it through
 * three outer hops.
 */
class CategoryListSuccessObserver(
    val outer: CategoryListSourceObserver
) : Observer<Any> {
    override fun onChanged(d: Any?) {
        outer.outer.outer.mediator.value = Resource.success(d)
    }
}
