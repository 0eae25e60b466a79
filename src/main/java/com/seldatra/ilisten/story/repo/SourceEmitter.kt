/*
 * Builds a liveData block that mirrors the given mediator through emitSource.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

fun SourceEmitter(
    result: MediatorLiveData<Any?>,
): suspend LiveDataScope<Any?>.() -> Unit = {
    emitSource(result)
}
