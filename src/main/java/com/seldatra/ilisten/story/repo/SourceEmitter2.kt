/*
 * Same as ResultEmitter2: emitSource makes the scope mirror the given LiveData.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope

suspend fun <T> SourceEmitter2(scope: LiveDataScope<T>, result: LiveData<T>) {
    scope.emitSource(result)
}
