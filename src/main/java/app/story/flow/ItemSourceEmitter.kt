/*
 * Lets a LiveData builder mirror the given mediator of chapter groups. emitSource forwards each of
 * the mediator's values into the builder's LiveData.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterGroup

class ItemSourceEmitter(
    private val result: MediatorLiveData<Resource<ChapterGroup?>>
) : (suspend LiveDataScope<Resource<ChapterGroup?>>.() -> Unit) {
    override suspend fun invoke(scope: LiveDataScope<Resource<ChapterGroup?>>) {
        scope.emitSource(result)
    }
}
