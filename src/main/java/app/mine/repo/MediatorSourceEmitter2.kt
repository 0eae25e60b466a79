/*
 * Attaches the given MediatorLiveData as the source of the built LiveData, so its values are
 * relayed there.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.mine.bean.PocketTag
import app.repository.Resource

/**
 * liveData: 作为数据源关联的 [MediatorLiveData]
 */
suspend fun LiveDataScope<Resource<PocketTag>>.emitMediatorSource(liveData: MediatorLiveData<Resource<PocketTag>>) {
    emitSource(liveData)
}
