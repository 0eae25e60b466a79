/*
 * Forwards every value of the given MediatorLiveData into the builder's LiveData through
 * emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

internal suspend fun <T> LiveDataScope<T>.emitSourceLiveData(result: MediatorLiveData<T>) {
    emitSource(result)
}
