/*
 * Mirrors any MediatorLiveData into a LiveData builder scope by emitting it as a source.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

class MediatorEmitter<T>(
    private val result: MediatorLiveData<T>
) {
    suspend operator fun invoke(emit: LiveDataScope<T>) {
        emit.emitSource(result)
    }
}
