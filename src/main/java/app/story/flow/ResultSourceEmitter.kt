/*
 * Lets a LiveData builder mirror the given mediator of navigation sections. emitSource forwards
 * each of the mediator's values into the builder's LiveData.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.NavSection

class ResultSourceEmitter(
    private val result: MediatorLiveData<Resource<NavSection?>>
) : (suspend LiveDataScope<Resource<NavSection?>>.() -> Unit) {
    override suspend fun invoke(scope: LiveDataScope<Resource<NavSection?>>) {
        scope.emitSource(result)
    }
}
