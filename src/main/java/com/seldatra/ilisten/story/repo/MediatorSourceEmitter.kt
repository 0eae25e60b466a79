/*
 * Makes this LiveData scope mirror the given MediatorLiveData by calling emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

suspend fun <T> LiveDataScope<T>.MediatorSourceEmitter(result: MediatorLiveData<T>) {
    emitSource(result)
}
