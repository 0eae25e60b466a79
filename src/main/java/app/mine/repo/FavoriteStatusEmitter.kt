/*
 * Forwards the values of an existing pocket-info mediator into a LiveData builder scope, so the
 * built LiveData mirrors it.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.mine.bean.PocketInfo
import app.repository.Resource

class FavoriteStatusEmitter(
    private val result: MediatorLiveData<Resource<PocketInfo>>
) {
    suspend operator fun invoke(emit: LiveDataScope<Resource<PocketInfo>>) {
        emit.emitSource(result)
    }
}
