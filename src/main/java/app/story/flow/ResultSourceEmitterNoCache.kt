/*
 * Makes this scope mirror the given MediatorLiveData of player button resources through
 * emitSource, replacing any earlier source.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.repository.Resource
import app.story.model.PlayerButtons

internal suspend fun LiveDataScope<Resource<PlayerButtons>>.emitResultSourceNoCache(data: MediatorLiveData<Resource<PlayerButtons>>) {
    emitSource(data)
}
