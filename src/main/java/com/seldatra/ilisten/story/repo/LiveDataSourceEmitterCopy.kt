/*
 * Switches this scope's emitted values to those of the given mediator.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

suspend fun <T> LiveDataScope<T>.liveDataSourceEmitterCopy(result: MediatorLiveData<T>) {
    emitSource(result)
}
