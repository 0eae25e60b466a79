/*
 * Makes a LiveData scope follow the given MediatorLiveData of chapter-group resources, so each
 * value it publishes reaches the scope's observers.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterGroup

class MediatorSourceEmitter(
    private val result: MediatorLiveData<Resource<ChapterGroup?>>,
) {
    suspend fun emit(scope: LiveDataScope<Resource<ChapterGroup?>>) {
        scope.emitSource(result)
    }
}
