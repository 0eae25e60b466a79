/*
 * Hands the given MediatorLiveData to this LiveData scope via emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

suspend fun <T> LiveDataScope<T>.LiveSourceEmitter(result: MediatorLiveData<T>) {
    emitSource(result)
}
