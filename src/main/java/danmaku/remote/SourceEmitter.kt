/*
 * Makes the LiveData scope mirror the given MediatorLiveData by emitting it as a source.
 */
package danmaku.remote

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

class SourceEmitter<T>(private val result: MediatorLiveData<T>) {
    suspend fun emit(scope: LiveDataScope<T>) {
        scope.emitSource(result)
    }
}
