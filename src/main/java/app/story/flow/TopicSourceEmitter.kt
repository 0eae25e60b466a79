/*
 * Lets a LiveData builder mirror the given mediator of share info. emitSource forwards each of the
 * mediator's values into the builder's LiveData.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ShareInfo

class TopicSourceEmitter(
    private val result: MediatorLiveData<Resource<ShareInfo?>>
) : (suspend LiveDataScope<Resource<ShareInfo?>>.() -> Unit) {
    override suspend fun invoke(scope: LiveDataScope<Resource<ShareInfo?>>) {
        scope.emitSource(result)
    }
}
