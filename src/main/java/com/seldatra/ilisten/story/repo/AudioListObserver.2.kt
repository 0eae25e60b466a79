/*
 * Decides, on the first value the local source delivers, whether to serve local data or fetch the
 * audio list remotely. Removing the local source makes this decision happen only once. The remote
 * path hands responses to an AudioListResult that keeps this observer and the local value. The
 * local path re-adds the source with a lambda that posts each later value as a success.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import common.app.arch.model.repo.LoadAction
import common.ext.arch.live.ResourceHelper
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

class AudioListObserver internal constructor(
    internal val mediator: MediatorLiveData<Any>,
    internal val localSource: LiveData<Any>,
    internal val load: LoadAction,
    internal val remoteSource: LiveData<ResponseResult<Any>>
) : Observer<Any> {
    override fun onChanged(newData: Any?) {
        mediator.removeSource(localSource)
        // An AbsentLiveData local source forces the network path without consulting shouldFetch.
        if (localSource is AbsentLiveData<*> || load.shouldFetch(newData)) {
            // fetch from network:
            if (newData != null) {
                // A null local value posts no loading state, so the first post comes from the
                // response handling.
                ResourceHelper.postLoading(newData, "Resource.loading(data)", mediator)
            }
            mediator.addSource(remoteSource, AudioListResult(this, newData))
        } else {
            mediator.addSource(localSource) { data -> ResourceHelper.postSuccess(data, "Resource.success(newData)", mediator) }
        }
    }
}
