/*
 * Makes a liveData block mirror an existing MediatorLiveData of player-state resources through
 * emitSource.
 */
package com.seldatra.android.course.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import app.player.config.PlayerState
import app.repository.Resource

class SourceEmitter(
    val result: MediatorLiveData<Resource<PlayerState>>
) {
    suspend fun emit(scope: LiveDataScope<Resource<PlayerState>>) {
        scope.emitSource(result)
    }
}
