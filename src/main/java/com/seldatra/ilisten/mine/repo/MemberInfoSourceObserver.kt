/*
 * Handles the first emission of a member-info database step. It detaches that step and builds a
 * follow-up source from the resource's config. It then either posts the stored response or chains
 * a MemberInfoResultObserver onto the new source.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import common.extension.lifecycle.resource.ResourceHelper
import common.utility.core.resource.source.ResourceUtils

class MemberInfoSourceObserver(
    val parent: MemberInfoResource,
    val source: LiveData<Boolean>,
    val result: ResponseResult<*>) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        parent.mediator.removeSource(source)
        val newSource = ResourceUtils.createSource(parent.config)
        // AbsentLiveData marks that the config yields no follow-up, so the saved response is
        // posted with the cache helper.
        if (newSource is AbsentLiveData<*>) {
            ResourceHelper.postSuccessWithCache(parent.config, result, parent.mediator)
        } else {
            parent.mediator.addSource(newSource, MemberInfoResultObserver(this))
        }
    }
}
