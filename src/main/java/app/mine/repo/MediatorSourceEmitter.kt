/*
 * Lets a liveData builder block switch its output to the given MediatorLiveData.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

class MediatorSourceEmitter(private val data: MediatorLiveData<Any?>) {
    suspend fun emit(scope: LiveDataScope<Any?>) {
        scope.emitSource(data)
    }
}
