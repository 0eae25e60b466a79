/*
 * Wraps one danmaku config load in a LiveData that emits loading, then exactly one final Resource;
 * transform hands that Resource on unchanged.
 */
package com.seldatra.ilisten.hd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.repository.Resource
import app.viewmodel.transform.LoadRequest
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig
import danmaku.remote.ConfigLoader

/**
 * Loads the danmaku config from the server: loading first, then the result or the failure.
 */
class DmkConfigSource : LoadRequest<Resource<DmkConfig>, Resource<DmkConfig>>() {
    override fun loadData(): LiveData<Resource<DmkConfig>> {
        return liveData {
            emit(Resource.loading(null))
            // The load runs inside the liveData builder, so it starts once the LiveData gets an
            // active observer.
            val r = ConfigLoader().load()
            if (r.isSuccess) {
                emit(Resource.success(r.data))
            } else {
                // A failure keeps the server's code, message and any data it returned.
                emit(Resource.failed(r.code, r.message, r.data))
            }
        }
    }

    override fun transform(data: Resource<DmkConfig>): Resource<DmkConfig> {
        return data
    }
}
