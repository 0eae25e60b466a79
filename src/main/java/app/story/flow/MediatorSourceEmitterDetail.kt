/*
 * Makes a LiveData scope follow the given MediatorLiveData of page-range resources, so each value
 * it publishes reaches the scope's observers.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.PageRange

class MediatorSourceEmitterDetail(
    private val result: MediatorLiveData<Resource<PageRange?>>,
) {
    suspend fun emit(scope: LiveDataScope<Resource<PageRange?>>) {
        scope.emitSource(result)
    }
}
