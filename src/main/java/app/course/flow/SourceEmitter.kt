/*
 * Forwards every value of a held MediatorLiveData into a LiveData builder scope.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.player.config.ChannelGroup
import app.repository.Resource

class SourceEmitter(
    private val result: MediatorLiveData<Resource<ChannelGroup>>
) {

    suspend fun LiveDataScope<Resource<ChannelGroup>>.emitData() {
        // emitSource replaces any source emitted earlier.
        emitSource(result)
    }
}
