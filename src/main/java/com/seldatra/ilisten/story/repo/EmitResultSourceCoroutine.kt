/*
 * Forwards the given mediator's values into a LiveData builder scope via emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

internal class EmitResultSourceCoroutine<T>(private val result: MediatorLiveData<T>) {
    suspend operator fun invoke(scope: LiveDataScope<T>) {
        scope.emitSource(result)
    }
}
