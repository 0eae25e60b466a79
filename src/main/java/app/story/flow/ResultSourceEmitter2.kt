/*
 * Makes a LiveData builder follow the given mediator, forwarding every Resource it posts until the
 * builder emits or adds another source.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.ChapterGroup

class ResultSourceEmitter2(
    private val result: MediatorLiveData<Resource<ChapterGroup>>
) {

    suspend operator fun invoke(scope: LiveDataScope<Resource<ChapterGroup>>) {
        scope.emitSource(this.result)
    }
}
