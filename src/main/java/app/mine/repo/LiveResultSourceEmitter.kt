/*
 * Feeds a given MediatorLiveData into a liveData builder scope as its source, so the builder
 * republishes its values.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

internal class LiveResultSourceEmitter<T>(
    private val result: MediatorLiveData<T>
) {

    suspend fun emit(scope: LiveDataScope<T>) {
        scope.emitSource(result)
    }
}
